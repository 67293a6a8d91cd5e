/*
 * Full-screen activity that shows an in-house interstitial. start parks the ad and listener in
 * static fields rather than in the Intent, then launches the activity, which reads them in
 * onCreate. If nothing was parked, for example in a freshly started process, the activity closes
 * at once. Buttons are told apart by their view tags, and each click is routed to the video view.
 */
package com.galnelix.inhouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.galnelix.inhouse.listeners.AdEventListener;
import com.galnelix.inhouse.view.InHouseVideoView;

public class InHouseActivity extends Activity implements View.OnClickListener {

    private static InterstitialAd sInterstitialAd;
    private static AdEventListener sAdEventListener;

    private InHouseVideoView mAdView;

    public static void start(Activity activity, InterstitialAd interstitialAd, AdEventListener listener) {
        sInterstitialAd = interstitialAd;
        sAdEventListener = listener;
        activity.startActivity(new Intent(activity, InHouseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sInterstitialAd == null) {
            finish();
            return;
        }

        mAdView = new InHouseVideoView(this, sInterstitialAd.getAd(), sInterstitialAd, sAdEventListener);
        // The ad's declared orientation sets both the screen lock and which image variant the view
        // shows. Any value other than landscape, null included, falls back to portrait.
        if ("landscape".equals(mAdView.getOrientationAd())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mAdView.setOrientationShow("image_l");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mAdView.setOrientationShow("image_p");
        }
        mAdView.setClickListener(this);
        setContentView(mAdView);
        mAdView.prepareForShow();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Tags are compared from the constant side, so a view with no tag matches nothing and is
        // ignored.
        if ("BUTTON_NAME_DOWNLOAD".equals(tag)) {
            mAdView.clickAd();
        } else if ("BUTTON_NAME_CLOSE".equals(tag)) {
            mAdView.closeView();
            finish();
        } else if ("BUTTON_NAME_SKIP".equals(tag)) {
            mAdView.skipVideo();
        } else if ("BUTTON_NAME_MUTE".equals(tag)) {
            mAdView.toggleMute();
        }
    }
}
