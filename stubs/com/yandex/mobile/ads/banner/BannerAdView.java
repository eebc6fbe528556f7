/* Stand-in for the Yandex mobile ads SDK (an ad service, not rebuilt): just the members the app calls. */
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

/** A plain view in the banner's place: a grey strip that reads "Реклама" once loaded. */
public class BannerAdView extends TextView {
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and fetches nothing, whereas the SDK's banner loads an ad from the
        // network.
        setText("Реклама");
        setContentDescription(adUnitId);
    }
}
