// Stand-in for the Facebook Audience Network SDK's NativeAd: the SDK's test ad for a test device, else no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (AdSettings.testDevices.isEmpty()) {
                    adListener.onError(NativeAd.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                } else {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /**
     * These texts are fixed in this stub, while the SDK returns the loaded ad's own content.
     */
    public String getAdTitle() {
        return "Test Ad";
    }

    public String getAdBody() {
        return "This is a test ad.";
    }

    public String getAdCallToAction() {
        return "Install Now";
    }
}
