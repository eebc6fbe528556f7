/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
