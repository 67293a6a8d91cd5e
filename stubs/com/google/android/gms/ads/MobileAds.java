// Stand-in for the Google Mobile Ads SDK's MobileAds: keeps the context it was initialised with.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static Context context;

    public static void initialize(Context context) {
        MobileAds.context = context;
    }
}
