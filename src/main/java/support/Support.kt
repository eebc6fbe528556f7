/*
 * Maps a stored theme name to AppCompat's night mode for the whole process, which applies to every
 * activity.
 */
package support

import androidx.appcompat.app.AppCompatDelegate

object Support
{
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
