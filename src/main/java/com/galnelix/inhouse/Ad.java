/*
 * Holds one in-house ad parsed from a JSON object: tracking URLs, store identifiers, and nested
 * image and video details in the Static and Video classes. All values are read once in the
 * constructors with the opt getters. A missing key therefore becomes an empty string, false or 0
 * rather than an error. A missing "static" or "video" object makes construction throw
 * IllegalArgumentException. registerImpression and registerClick send one request each to the
 * matching tracking URL and ignore the reply.
 */
package com.galnelix.inhouse;

import com.galnelix.requests.AsyncHttpRequest;

import org.json.JSONObject;

public class Ad {

    private String clickUrl;
    private String impressUrl;
    private String storeCountry;
    private String storeId;
    private String clickId;
    private Static staticInfo;
    private Video video;

    /**
     * The factory only delegates to the package-private constructor, so code outside this package
     * builds ads through it.
     */
    public static Ad get(JSONObject adInfo) {
        return new Ad(adInfo);
    }

    Ad(JSONObject adInfo) {
        if (adInfo == null) {
            throw new IllegalArgumentException();
        }
        this.clickUrl = adInfo.optString("click_url");
        this.impressUrl = adInfo.optString("impress_url");
        this.storeCountry = adInfo.optString("store_country");
        this.storeId = adInfo.optString("store_id");
        this.clickId = adInfo.optString("click_id");
        // Both nested objects are required: optJSONObject returns null for a missing or non-object
        // "static" or "video" key. The nested constructors reject null, so an ad lacking either
        // cannot be built.
        this.staticInfo = new Static(adInfo.optJSONObject("static"));
        this.video = new Video(adInfo.optJSONObject("video"));
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getImpressUrl() {
        return impressUrl;
    }

    public String getStoreCountry() {
        return storeCountry;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getClickId() {
        return clickId;
    }

    public Static getStatic() {
        return staticInfo;
    }

    public Video getVideo() {
        return video;
    }

    public void registerImpression() {
        // Because optString yields "" for a missing key, the length check is what skips the
        // request for an ad without an impression URL.
        if (getImpressUrl() != null && getImpressUrl().length() != 0) {
            registerAction(getImpressUrl());
        }
    }

    public void registerClick() {
        // As with impressions, an ad whose "click_url" was absent has an empty string here and
        // sends nothing.
        if (getClickUrl() != null && getClickUrl().length() != 0) {
            registerAction(getClickUrl());
        }
    }

    /**
     * Both handler methods are empty, so a failed tracking request is neither retried nor
     * reported, and the response body is dropped.
     */
    private void registerAction(String url) {
        AsyncHttpRequest.executeRequest(url, new AsyncHttpRequest.ResponseHandler() {
            @Override
            public void onError(int statusCode, String error, String response) {
            }

            @Override
            public void onSuccess(int statusCode, String response) {
            }
        });
    }

    public static class Static {

        private String cta;
        private String imagePortrait;
        private String imageLandscape;
        private String orientation;

        Static(JSONObject staticInfo) {
            if (staticInfo == null) {
                throw new IllegalArgumentException();
            }
            // "cta", "image_p", "image_l" and "orientation" are each optional in the JSON and read
            // as "" when absent.
            this.cta = staticInfo.optString("cta");
            this.imagePortrait = staticInfo.optString("image_p");
            this.imageLandscape = staticInfo.optString("image_l");
            this.orientation = staticInfo.optString("orientation");
        }

        public String getCta() {
            return cta;
        }

        public String getImagePortrait() {
            return imagePortrait;
        }

        public String getImageLandscape() {
            return imageLandscape;
        }

        public String getOrientation() {
            return orientation;
        }
    }

    public static class Video {

        private boolean streamable;
        private boolean cacheable;
        private String download;
        private boolean shouldCache;
        private int size;
        private String streaming;
        private String orientation;

        Video(JSONObject videoInfo) {
            if (videoInfo == null) {
                throw new IllegalArgumentException();
            }
            // Flags default to false and "size" to 0 when absent or not convertible, so a sparse
            // video object still parses.
            this.streamable = videoInfo.optBoolean("streamable");
            this.cacheable = videoInfo.optBoolean("cacheable");
            this.download = videoInfo.optString("download");
            this.shouldCache = videoInfo.optBoolean("should_cache");
            this.size = videoInfo.optInt("size");
            this.streaming = videoInfo.optString("streaming");
            this.orientation = videoInfo.optString("orientation");
        }

        public boolean isStreamable() {
            return streamable;
        }

        public boolean isCacheable() {
            return cacheable;
        }

        public String getDownload() {
            return download;
        }

        public boolean isShouldCache() {
            return shouldCache;
        }

        public int getSize() {
            return size;
        }

        public String getStreaming() {
            return streaming;
        }

        public String getOrientation() {
            return orientation;
        }
    }
}
