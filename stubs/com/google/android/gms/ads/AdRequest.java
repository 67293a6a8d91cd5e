// Stand-in for the Google Mobile Ads SDK's AdRequest: a plain request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
