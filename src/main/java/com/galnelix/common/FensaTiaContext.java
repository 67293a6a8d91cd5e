/*
 * Bundles the activity and the targeting parameters handed to providers.
 */
package com.galnelix.common;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class FensaTiaContext {

    private Activity activity;
    private Map<String, String> targetingParams;

    public FensaTiaContext(Activity activity, Map<String, String> targetingParams) {
        this.activity = activity;
        // Copies the map, so later setTargetingParam calls do not change a context already built.
        // A null map would throw here.
        this.targetingParams = new HashMap<>(targetingParams);
    }

    public Activity getActivity() {
        return activity;
    }

    public String getTargetingParam(String key) {
        return targetingParams.get(key);
    }
}
