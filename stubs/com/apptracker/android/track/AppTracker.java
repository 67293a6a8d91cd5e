// Stand-in for the Leadbolt SDK's AppTracker: keeps the session and targeting, caches and shows placements without a screen.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

import java.util.HashSet;
import java.util.Set;

public class AppTracker {

    public static final boolean ENABLE_AUTO_CACHE = true;

    // what the app handed over, for a test to read
    public static AppModuleListener moduleListener;
    public static String appKey;
    public static boolean autoCache;
    public static String ageRange;
    public static String gender;
    public static boolean paused;
    // the placements cached and not shown yet
    public static final Set<String> cached = new HashSet<>();

    public static void setModuleListener(AppModuleListener listener) {
        moduleListener = listener;
    }

    public static void startSession(Context context, String key, boolean enableAutoCache) {
        appKey = key;
        autoCache = enableAutoCache;
    }

    public static void setAgeRange(String range) {
        ageRange = range;
    }

    public static void setGender(String value) {
        gender = value;
    }

    public static void loadModuleToCache(Context context, final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appKey == null || appKey.isEmpty()) {
                    moduleListener.onModuleFailed(location, "No session", true);
                } else {
                    cached.add(location);
                    moduleListener.onModuleCached(location);
                }
            }
        });
    }

    public static boolean isAdReady(String location) {
        return cached.contains(location);
    }

    /**
     * This stub shows nothing: a cached placement only gives onModuleLoaded, while the SDK
     * displays the ad.
     */
    public static void loadModule(Context context, final String location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cached.remove(location)) {
                    moduleListener.onModuleLoaded(location);
                } else {
                    moduleListener.onModuleFailed(location, "No ad ready", false);
                }
            }
        });
    }

    public static void resume(Context context) {
        paused = false;
    }

    public static void pause(Context context) {
        paused = true;
    }
}
