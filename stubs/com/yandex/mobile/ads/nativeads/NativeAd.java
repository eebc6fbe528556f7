/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException;
}
