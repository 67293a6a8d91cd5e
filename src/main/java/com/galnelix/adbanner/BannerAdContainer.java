/*
 * Hosts a banner slot. Building it creates a BannerAdsManager and starts the provider waterfall at
 * once. Later auto-refresh and lifecycle calls go to every provider that manager built, whether or
 * not it is the one showing.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.galnelix.common.ProviderUpdateAction;
import com.galnelix.inhouse.listeners.AdEventListener;

public class BannerAdContainer extends LinearLayout {

    // seconds
    private static final int REFRESH_INTERVAL = 30;

    BannerAdsManager manager;
    AdEventListener listener;

    public BannerAdContainer(Activity activity, AdEventListener listener) {
        super(activity);
        // Set before the manager starts, because a failed waterfall reports to this listener.
        this.listener = listener;
        manager = new BannerAdsManager(activity, this);
        manager.nextProviderToShowAd();
    }

    int getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    void notifyBannerClicked() {
        listener.onAdClick();
    }

    public void setAutoRefresh(boolean autoRefresh) {
        for (BannerProviderBase provider : manager.providers) {
            provider.setAutoRefresh(autoRefresh);
        }
    }

    public void updateProviderSDK(ProviderUpdateAction action, Activity activity) {
        for (BannerProviderBase provider : manager.providers) {
            provider.updateProviderSDK(action, activity);
        }
    }
}
