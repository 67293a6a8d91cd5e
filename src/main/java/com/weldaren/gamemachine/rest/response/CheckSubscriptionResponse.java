/*
 * Holds the result of a subscription check: two subscription flags, an expiry value, a
 * current-time value and three ad-related strings, on top of whatever ApiResponse provides. The
 * class offers only getters.
 */
package com.weldaren.gamemachine.rest.response;

public class CheckSubscriptionResponse extends ApiResponse {
    private boolean subscribed;
    private boolean subscription_active;
    /**
     * Stored as a raw String, and nothing here parses it into a date.
     */
    private String subscription_till;
    /**
     * Has no getter, so toString is the only code here that reads it.
     */
    private String now;
    private String banner;
    private String interstitial;
    private String rewarded_video;

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isSubscriptionActive() {
        return subscription_active;
    }

    public String getSubscriptionTill() {
        return subscription_till;
    }

    public String getBanner() {
        return banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getRewardedVideo() {
        return rewarded_video;
    }

    @Override
    public String toString() {
        // Lists all seven fields, but leaves out the ApiResponse fields because super.toString is
        // never called.
        return "CheckSubscriptionResponse{" +
                "subscribed=" + subscribed +
                ",subscription_active=" + subscription_active +
                ",subscription_till=" + subscription_till +
                ",now=" + now +
                ",banner=" + banner +
                ",interstitial=" + interstitial +
                ",rewarded_video=" + rewarded_video +
                "}";
    }
}
