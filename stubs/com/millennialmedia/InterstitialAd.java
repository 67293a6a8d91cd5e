// Stand-in for the Millennial Media SDK's InterstitialAd: loads at once once MMSDK is initialized, shows without a screen.
package com.millennialmedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    // the ad last created and the listener last handed over, for a test to play the user's click and close
    public static InterstitialAd last;
    public static InterstitialListener listener;

    private InterstitialListener interstitialListener;
    private boolean ready;

    private InterstitialAd() {
    }

    public static InterstitialAd createInstance(String placementId) throws MMException {
        if (placementId == null || placementId.isEmpty()) {
            throw new MMException("Unable to create instance, ad placement ID cannot be null or empty");
        }
        last = new InterstitialAd();
        return last;
    }

    public void setListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
        listener = interstitialListener;
    }

    /**
     * No ad is fetched in this stub: loading fails only when MMSDK is not initialized, and the
     * context and metadata are ignored.
     */
    public void load(Context context, InterstitialAdMetadata interstitialAdMetadata) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (MMSDK.isInitialized()) {
                    ready = true;
                    interstitialListener.onLoaded(InterstitialAd.this);
                } else {
                    interstitialListener.onLoadFailed(InterstitialAd.this, new InterstitialErrorStatus("SDK not initialized"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This stub displays nothing, so only onShown follows; the SDK shows a full-screen ad and
     * reports its close itself.
     */
    public void show(Context context) throws MMException {
        if (!ready) {
            throw new MMException("Unable to show interstitial, not loaded");
        }
        ready = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onShown(InterstitialAd.this);
            }
        });
    }

    public interface InterstitialListener {

        void onLoaded(InterstitialAd interstitialAd);

        void onLoadFailed(InterstitialAd interstitialAd, InterstitialErrorStatus interstitialErrorStatus);

        void onShown(InterstitialAd interstitialAd);

        void onShowFailed(InterstitialAd interstitialAd, InterstitialErrorStatus interstitialErrorStatus);

        void onClosed(InterstitialAd interstitialAd);

        void onClicked(InterstitialAd interstitialAd);

        void onAdLeftApplication(InterstitialAd interstitialAd);

        void onExpired(InterstitialAd interstitialAd);
    }

    public static class InterstitialErrorStatus {

        private final String description;

        InterstitialErrorStatus(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class InterstitialAdMetadata {
    }
}
