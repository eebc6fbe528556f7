package support

import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Support
{
    /**
     * Launches block on scope for Java callers. Bit 1 of defaults (or a null context) takes the
     * scope's own context, as Kotlin's default argument would.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, defaults: Int): Job
    {
        val extra = if (context == null || defaults and 1 != 0) EmptyCoroutineContext else context
        return scope.launch(extra, block = block)
    }

    /** "Dark" and "Light" force night mode on or off; any other value follows the system. */
    @JvmStatic
    fun applyTheme(mode: String)
    {
        AppCompatDelegate.setDefaultNightMode(when (mode)
        {
            "Dark" -> AppCompatDelegate.MODE_NIGHT_YES
            "Light" -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        })
    }
}
