/*
 * Reads and writes strings in one private shared-preferences file that the SDK uses as local
 * storage.
 */
package com.galnelix.common;

import android.content.Context;
import android.content.SharedPreferences;

public class Utilities {

    private static final String PREFERENCES_NAME = "FensaTiaLocalData";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String readStringLocalData(Context context, String key) {
        // A missing key returns the given default rather than null.
        return getPreferences(context).getString(key, "");
    }

    public static void saveStringLocalData(Context context, String key, String value) {
        // apply writes to disk in the background, so the call returns before the value is
        // persisted.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void saveInHouseClickId(Context context, String storeId, String clickId) {
        // Keyed by store id, so each store keeps only its latest click id.
        saveStringLocalData(context, String.format("inHouseClickId_%s", storeId), clickId);
    }
}
