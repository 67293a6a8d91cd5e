// Stand-in for the Yandex Mobile Ads SDK's c: the overlay's two states.
package com.yandex.mobile.ads;

final class c {

    // a shown, b hidden
    enum a {
        a, b
    }
}
