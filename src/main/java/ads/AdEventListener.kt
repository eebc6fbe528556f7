/*
 * Links interstitial callbacks to app state: a shown ad records the moment in shared prefs, and
 * dismissal returns control through the supplied lambda.
 */
package ads

import android.content.SharedPreferences
import androidx.core.content.edit
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

/**
 * Interstitial events: a shown ad stores its time under "mezh2" (the next one waits 5 minutes
 * from it); a dismissed one calls onDismissed.
 */
class AdEventListener(private val prefs: SharedPreferences, private val onDismissed: () -> Unit) : InterstitialAdEventListener
{
    override fun onAdShown()
    {
        prefs.edit { putLong("mezh2", System.currentTimeMillis()) }
    }

    override fun onAdDismissed() = onDismissed()
}
