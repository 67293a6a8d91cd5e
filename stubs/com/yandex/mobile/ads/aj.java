// Stand-in for the Yandex Mobile Ads SDK's aj: the WebView that shows an ad's html and reports to its listener.
package com.yandex.mobile.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

abstract class aj extends WebView {

    private p listener;

    aj(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                listener.a(url, getContext());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("url", url);
                listener.a(aj.this, params);
            }
        });
    }

    void a(p listener) {
        this.listener = listener;
    }

    void b(String html) {
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    void e() {
        destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            listener.a();
        }
        return super.onTouchEvent(event);
    }
}
