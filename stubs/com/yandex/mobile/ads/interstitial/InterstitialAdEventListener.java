/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.interstitial;

public interface InterstitialAdEventListener {
    void onAdShown();

    void onAdDismissed();
}
