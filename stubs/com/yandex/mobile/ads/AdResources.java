// Stand-in for the Yandex Mobile Ads SDK's AdResources: the colours, drawables, layout params and views of AdActivity.
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.yandex.mobile.ads.utils.k;

final class AdResources {

    // Colours
    static final class a {
        // The browser's control panel
        static final int c = Color.rgb(240, 240, 240);
    }

    // Drawables
    static final class b {
        // The browser's background
        static final Drawable a_4 = new ColorDrawable(Color.WHITE);
        // The interstitial's background
        static final Drawable b = new ColorDrawable(Color.DKGRAY);
        // The overlay's background behind the ad
        static final Drawable c = new ColorDrawable(Color.argb(153, 0, 0, 0));
        // The browser's progress bar
        static final ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.rgb(255, 204, 0)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }

    // Layout params
    static final class c {

        // The ad's size in px, capped to the screen, centred; the whole parent without a response
        static RelativeLayout.LayoutParams a(Context context, n response) {
            RelativeLayout.LayoutParams p;
            if (response == null) {
                p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                AdSize adSize = response.b();
                p = new RelativeLayout.LayoutParams(
                        Math.min(k.a(context, adSize.getWidth()), k.a(context)),
                        Math.min(k.a(context, adSize.getHeight()), k.b(context)));
            }
            p.addRule(RelativeLayout.CENTER_IN_PARENT);
            return p;
        }

        // A button of the browser's control panel
        static LinearLayout.LayoutParams a() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    // Images
    static final class d {

        // An ImageView of a base64 PNG data url; a PNG that does not decode leaves it empty,
        // as BitmapFactory's null does on a device (AdActivity's back button PNG is damaged)
        static ImageView a(Context context, String dataUrl, int padding) {
            byte[] png = Base64.decode(dataUrl.substring(dataUrl.indexOf(',') + 1), Base64.DEFAULT);
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
            } catch (RuntimeException ignored) {
            }
            ImageView view = new ImageView(context);
            view.setImageBitmap(bitmap);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }
    }

    // The overlay: a background behind the content, animated between shown and hidden
    static final class e extends RelativeLayout {

        private View background;
        private float pivotX;
        private float pivotY;
        private float radius;
        private long duration;
        private com.yandex.mobile.ads.c.a from;
        private com.yandex.mobile.ads.c.a to;

        e(Context context) {
            super(context);
        }

        void a(View background, LayoutParams params) {
            this.background = background;
            addView(background, 0, params);
        }

        void b(View content, LayoutParams params) {
            addView(content, params);
        }

        void a(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }

        // How far past the pivot the background spreads as it hides
        void a(float radius) {
            this.radius = radius;
        }

        void a(long duration) {
            this.duration = duration;
        }

        void a(com.yandex.mobile.ads.c.a from) {
            this.from = from;
        }

        void b(com.yandex.mobile.ads.c.a to) {
            this.to = to;
        }

        void a() {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(alpha(from), alpha(to)));
            set.addAnimation(new ScaleAnimation(scale(from), scale(to), scale(from), scale(to), pivotX, pivotY));
            set.setDuration(duration);
            set.setFillAfter(true);
            background.startAnimation(set);
        }

        private float alpha(com.yandex.mobile.ads.c.a state) {
            return state == com.yandex.mobile.ads.c.a.a ? 1.0F : 0.0F;
        }

        private float scale(com.yandex.mobile.ads.c.a state) {
            return state == com.yandex.mobile.ads.c.a.a ? 1.0F : 1.0F + radius / Math.max(pivotX, 1.0F);
        }
    }

    // Sizes of the browser's control panel, in dp
    enum f {
        BROWSER_CONTROL_PANEL_TITLE_TEXT_SIZE(16.0F),
        BROWSER_CONTROL_PANEL_BUTTON_PADDING(10.0F),
        BROWSER_CONTROL_PANEL_HEIGHT(48.0F);

        private final float dp;

        f(float dp) {
            this.dp = dp;
        }

        float b(Context context) {
            return dp;
        }

        int c(Context context) {
            return k.a(context, dp);
        }
    }

    // The close button: an X on a dark circle
    static final class CrossView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lineScale = 1.0F;

        CrossView(Context context) {
            super(context);
        }

        void a(float lineScale) {
            this.lineScale = lineScale;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2.0F;
            float cy = getHeight() / 2.0F;
            float r = Math.min(cx, cy);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(153, 0, 0, 0));
            canvas.drawCircle(cx, cy, r, paint);
            float arm = r / 2.0F * lineScale;
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(r / 5.0F);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
        }
    }
}
