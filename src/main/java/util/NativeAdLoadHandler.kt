/*
 * Turns a Kotlin lambda into the ads SDK's native-ad load listener and passes on each ad that
 * loads.
 */
package util

import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

/** A native-ad load listener that hands the loaded ad to onLoaded. */
class NativeAdLoadHandler(private val onLoaded: (NativeAd) -> Unit) : NativeAdLoadListener
{
    override fun onAdLoaded(nativeAd: NativeAd) = onLoaded(nativeAd)
}
