/*
 * One static helper that creates a banner view, sets its unit id, adds it to a container and
 * starts loading it.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

object BannerAd
{
    /** Puts a banner for adUnitId into container and loads it. */
    @JvmStatic
    fun load(activity: Activity, adUnitId: String, container: ViewGroup)
    {
        val banner = BannerAdView(activity)
        banner.setAdUnitId(adUnitId)
        // The banner is added before loadAd, so the container already holds one child while the ad
        // is still loading.
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
    }
}
