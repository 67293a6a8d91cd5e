/*
 * Callbacks through which the ad paths report load, show, click, close and reward events.
 */
package com.galnelix.inhouse.listeners;

public interface AdEventListener {

    void onAdLoadSuccess();

    void onAdLoadFailure(String error);

    void onAdShow();

    void onAdShowFailed();

    void onAdClick();

    void onAdClose();

    void onAdRewardComplete();
}
