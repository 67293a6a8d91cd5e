/*
 * Holds a provider's name and the app key taken from its settings for one ad type. Neither value
 * changes after construction.
 */
package com.galnelix.common;

public class AdProviderDTO {

    private String providerName;
    private String appKey;

    public AdProviderDTO(String providerName, String appKey) {
        this.providerName = providerName;
        this.appKey = appKey;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getAppKey() {
        return appKey;
    }
}
