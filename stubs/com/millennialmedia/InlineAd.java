// Stand-in for the Millennial Media SDK's InlineAd: a banner placed into the app's container that answers a request and reports a tap as a click.
package com.millennialmedia;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InlineAd {

    // the refresh interval the last inline ad was given
    public static int refreshInterval;

    private InlineListener listener;

    public interface InlineListener {

        void onRequestSucceeded(InlineAd ad);

        void onRequestFailed(InlineAd ad, InlineErrorStatus errorStatus);

        void onResize(InlineAd ad, int width, int height);

        void onResized(InlineAd ad, int width, int height, boolean toOriginalSize);

        void onExpanded(InlineAd ad);

        void onCollapsed(InlineAd ad);

        void onClicked(InlineAd ad);

        void onAdLeftApplication(InlineAd ad);
    }

    public static class InlineErrorStatus {

        private final String description;

        public InlineErrorStatus(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class AdSize {

        public static final AdSize BANNER = new AdSize();
    }

    public static class InlineAdMetadata {

        /**
         * The size is ignored in this stub, while the SDK uses it as the requested banner size.
         */
        public InlineAdMetadata setAdSize(AdSize adSize) {
            return this;
        }
    }

    public static InlineAd createInstance(String placementId, ViewGroup adContainer) throws MMException {
        if (placementId == null || placementId.isEmpty()) {
            throw new MMException("Unable to create inline ad: no placement id");
        }
        return new InlineAd(adContainer);
    }

    private InlineAd(ViewGroup adContainer) {
        View view = new View(adContainer.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(InlineAd.this);
                }
            }
        });
        adContainer.addView(view);
    }

    public void setListener(InlineListener listener) {
        this.listener = listener;
    }

    public void setRefreshInterval(int refreshInterval) {
        InlineAd.refreshInterval = refreshInterval;
    }

    /**
     * In this stub a request succeeds whenever a listener is set and fetches nothing, and the
     * added view stays blank; the SDK fetches an ad and can report onRequestFailed.
     */
    public void request(InlineAdMetadata inlineAdMetadata) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRequestSucceeded(InlineAd.this);
                }
            }
        });
    }
}
