// Stand-in for the Yandex Mobile Ads SDK's utils.k: dp to px, the screen's size and a view's size.
package com.yandex.mobile.ads.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

public final class k {

    public static int a(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Rect b(View view) {
        return new Rect(0, 0, view.getWidth(), view.getHeight());
    }
}
