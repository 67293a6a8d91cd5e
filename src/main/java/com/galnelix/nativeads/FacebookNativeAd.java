/*
 * Adapts a native ad from the Facebook ads SDK to NativeAd. Each text getter passes straight
 * through to the wrapped ad's title, body and call-to-action.
 */
package com.galnelix.nativeads;

import android.app.Activity;

public class FacebookNativeAd extends NativeAd {

    private com.facebook.ads.NativeAd nativeAd;

    public FacebookNativeAd(Activity activity, com.facebook.ads.NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getDescription() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getAdCallToAction();
    }
}
