/*
 * Holds global SDK configuration in static fields. initializeSDK parses a JSON object keyed by
 * provider name, each holding one object per ad type, into the providers map. The banner,
 * interstitial and native managers all walk that map, in the order entries were added, to build
 * their waterfalls. Targeting parameters build up separately and are copied into each context
 * handed out.
 */
package com.galnelix.init;

import android.app.Activity;

import com.galnelix.adbanner.BannerAdsManager;
import com.galnelix.common.AdProviderDTO;
import com.galnelix.common.FensaTiaContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FensaTia {

    // provider name -> (ad type -> provider settings), in the waterfall order of the settings
    private static Map<String, Map<String, AdProviderDTO>> providers = new LinkedHashMap<>();
    private static Map<String, String> targetingParams = new HashMap<>();

    public static void initializeSDK(Activity activity, String settings) {
        // Replaced on each call, so settings from an earlier call never linger, and a parse error
        // keeps only the providers read before it.
        providers = new LinkedHashMap<>();
        try {
            JSONObject json = new JSONObject(settings);
            Iterator<String> providerNames = json.keys();
            while (providerNames.hasNext()) {
                String providerName = providerNames.next();
                JSONObject adTypes = json.getJSONObject(providerName);
                Map<String, AdProviderDTO> provider = new HashMap<>();
                Iterator<String> types = adTypes.keys();
                while (types.hasNext()) {
                    String adType = types.next();
                    // Example: {"Facebook": {"banner": {"app_key": "k"}}} gives one entry whose
                    // banner DTO holds that name and key. A missing app_key does not throw, but a
                    // non-object value does.
                    provider.put(adType, new AdProviderDTO(providerName, adTypes.getJSONObject(adType).optString("app_key")));
                }
                providers.put(providerName, provider);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setTargetingParam(String key, String value) {
        targetingParams.put(key, value);
    }

    public static Map<String, Map<String, AdProviderDTO>> getProviders() {
        return providers;
    }

    public static FensaTiaContext getFensaTiaContext(Activity activity) {
        return new FensaTiaContext(activity, targetingParams);
    }

    public static FensaTiaContext getFensaTiaContextForBanner(BannerAdsManager bannerAdsManager) {
        return getFensaTiaContext(bannerAdsManager.getActivity());
    }
}
