/*
 * Fetches in-house ad settings from a server and caches them locally. initialize stores the server
 * URL in a static field and refreshes at once. The request runs off the main thread and its answer
 * arrives on the main thread. There, each top-level key of the JSON reply is taken as an ad type,
 * and its array is saved under a per-type preference key. refreshSettings relies on initialize
 * having set the URL first.
 */
package com.galnelix.inhouse;

import android.app.Activity;
import android.util.Log;

import com.galnelix.common.Utilities;
import com.galnelix.requests.AsyncHttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class FensaTiaInHouse {

    private static final String TAG = "FensaTiaInHouse";

    private static String sServerUrl;

    public static void initialize(Activity activity, String serverUrl, int mask) {
        sServerUrl = serverUrl;
        refreshSettings(activity, mask);
    }

    static void refreshSettings(final Activity activity, int mask) {
        AsyncHttpRequest.executeRequest(String.format("%s?mask=%s", sServerUrl, mask), new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onError(int statusCode, String error, String response) {
                Log.e(TAG, String.format("Fail to refresh settings: %s %s", statusCode, error));
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    JSONObject settings = new JSONObject(response);
                    Iterator<String> adTypes = settings.keys();
                    while (adTypes.hasNext()) {
                        String adType = adTypes.next();
                        Utilities.saveStringLocalData(activity, String.format("providerInHouseParams_%s", adType),
                                settings.getJSONArray(adType).toString());
                    }
                } catch (JSONException e) {
                    // A parse error can leave earlier ad types saved and later ones not, since
                    // each is written as soon as it is read.
                    Log.e(TAG, "Fail to parse settings", e);
                }
            }
        });
    }
}
