// Stand-in for the Yandex Mobile Ads SDK's d: the in-app browser's WebView, reporting page loads to its context.
package com.yandex.mobile.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class d extends WebView {

    interface c {
        void a(WebView view, int progress);

        // Page started
        void c();

        // Page finished
        void d();
    }

    d(Context context) {
        super(context);
        final c listener = (c) context;
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                listener.a(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.c();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.d();
            }
        });
    }

    void a_() {
        goBack();
    }

    void c() {
        onPause();
    }

    void d() {
        onResume();
    }

    void e() {
        destroy();
    }
}
