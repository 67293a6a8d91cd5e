/*
 * Background task that optionally checks the app's subscription with the REST server and then
 * starts AdMob. doInBackground asks shouldCheckSubscription, which returns false, so the server
 * call is skipped and onPostExecute only starts AdMob. When the call runs, its success callback
 * saves the subscription flag, expiry and, for an inactive subscription, three AdMob unit ids to
 * default shared preferences before starting AdMob again.
 */
package com.weldaren.gamemachine.license;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.weldaren.gamemachine.R;
import com.weldaren.gamemachine.ads.AdsManager;
import com.weldaren.gamemachine.rest.RestClient;
import com.weldaren.gamemachine.rest.response.CheckSubscriptionResponse;
import com.weldaren.gamemachine.ui.activities.GameActivity;
import com.weldaren.gamemachine.utils.L;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckSubscriptionTask extends AsyncTask<Void, Void, Void> {
    private GameActivity gameActivity;
    /**
     * Default shared preferences of the activity; the callback writes all subscription keys here.
     */
    private SharedPreferences preferences;

    public CheckSubscriptionTask(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
        preferences = PreferenceManager.getDefaultSharedPreferences(gameActivity);
    }

    @Override
    protected void onPreExecute() {
        L.e("CheckLicenseTask: Starting subscription check...");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // With shouldCheckSubscription returning false this branch is never taken in the code
        // shown.
        if (shouldCheckSubscription()) {
            L.e("CheckSubscriptionTask: Starting server subscription check");
            getLicenseFromServer();
        } else {
            L.e("CheckSubscriptionTask: Skipping server subscription check");
        }
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground and starts AdMob whatever the subscription
     * outcome.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        AdsManager.startAdmob();
    }

    private boolean shouldCheckSubscription() {
        return false;
    }

    /**
     * The Callback form of the Retrofit call returns at once, so doInBackground ends and
     * onPostExecute may start AdMob before the response arrives.
     */
    private void getLicenseFromServer() {
        RestClient
                .getInstance()
                .getApiService()
                .checkSubscription(gameActivity.getString(R.string.appid), new Callback<CheckSubscriptionResponse>() {
                    @Override
                    public void success(CheckSubscriptionResponse checkSubscriptionResponse, Response response) {
                        L.e("Check subscription success. isOk: " + checkSubscriptionResponse.isOK());
                        // Only an OK response changes preferences; a non-OK response or a failure
                        // keeps previously stored values.
                        if (checkSubscriptionResponse.isOK()) {
                            L.e(checkSubscriptionResponse.toString());
                            preferences.edit().putBoolean("pref_subscription_is_subscribed", checkSubscriptionResponse.isSubscribed()).apply();
                            // The expiry is written only for subscribed users, so an unsubscribed
                            // response leaves any earlier expiry in place.
                            if (checkSubscriptionResponse.isSubscribed()) {
                                preferences.edit().putString("pref_subscription_till", checkSubscriptionResponse.getSubscriptionTill()).apply();
                                // For a subscribed but inactive subscription the three unit ids
                                // are saved first and startAdmob is called afterwards.
                                if (!checkSubscriptionResponse.isSubscriptionActive()) {
                                    preferences.edit()
                                            .putString("pref_subscription_adbmob_banner", checkSubscriptionResponse.getBanner())
                                            .putString("pref_subscription_adbmob_interstitial", checkSubscriptionResponse.getInterstitial())
                                            .putString("pref_subscription_adbmob_video", checkSubscriptionResponse.getRewardedVideo()).apply();

                                    AdsManager.startAdmob();
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure is only logged, with no retry.
                        L.e("Check subscription failed");
                    }
                });
    }
}
