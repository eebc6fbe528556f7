/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Hands its listener one plain ad on the main thread. */
public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        // Always delivers one fixed ad without any network request and ignores the configuration,
        // unlike the SDK, which fetches a real ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(new PlainAd()));
    }

    /** Fills the title and sponsored views with plain text. */
    private static final class PlainAd implements NativeAd {
        @Override
        public void bindNativeAd(NativeAdViewBinder binder) throws NativeAdException {
            if (binder.titleView == null) {
                throw new NativeAdException("no title view");
            }
            binder.titleView.setText("Реклама");
            if (binder.sponsoredView != null) {
                binder.sponsoredView.setText("Объявление");
            }
        }
    }
}
