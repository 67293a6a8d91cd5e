/*
 * Base for one banner network. Subclasses load through init, place their view in adToView, and
 * report back through loadSuccess or failLoad. Success shows the ad and tells the container's
 * listener. Failure logs and hands control to the manager's next provider. mBac must be set before
 * either callback runs.
 */
package com.galnelix.adbanner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.ProviderUpdateAction;

public abstract class BannerProviderBase {

    BannerAdContainer mBac;
    AdProviderDTO providerDTO;
    // 2 marks a crashed provider
    int initializationState;
    boolean autoRefresh;

    BannerProviderBase(AdProviderDTO providerDTO) {
        this.providerDTO = providerDTO;
    }

    abstract void init(Context context);

    abstract void adToView();

    public abstract void loadNextAd();

    public abstract void updateProviderSDK(ProviderUpdateAction action, Activity activity);

    AdProviderDTO getProviderDTO() {
        return providerDTO;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    void loadSuccess() {
        adToView();
        mBac.listener.onAdLoadSuccess();
    }

    void failLoad(String error) {
        Log.e(BannerAdsManager.TAG, providerDTO.getProviderName() + " banner failed to load: " + error);
        mBac.manager.nextProviderToShowAd();
    }
}
