// Stand-in for the Yandex Mobile Ads SDK's n: the interstitial response (the ad's size and html), parcelled into AdActivity's intent.
package com.yandex.mobile.ads;

import android.os.Parcel;
import android.os.Parcelable;

final class n implements Parcelable {

    private final AdSize adSize;
    private final String html;

    n(AdSize adSize, String html) {
        this.adSize = adSize;
        this.html = html;
    }

    AdSize b() {
        return adSize;
    }

    Object m() {
        return html;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(adSize.getWidth());
        dest.writeInt(adSize.getHeight());
        dest.writeString(html);
    }

    public static final Creator<n> CREATOR = new Creator<n>() {
        @Override
        public n createFromParcel(Parcel in) {
            AdSize adSize = new AdSize(in.readInt(), in.readInt());
            return new n(adSize, in.readString());
        }

        @Override
        public n[] newArray(int size) {
            return new n[size];
        }
    };
}
