/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;

/** Loads at once; show() reports the ad shown and then dismissed, after which it is no longer loaded. */
public class InterstitialAd {
    private InterstitialAdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            // Both callbacks fire within this call, whereas the SDK reports dismissal only when
            // the user closes the ad.
            listener.onAdShown();
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
