/*
 * Tests the bottom sheet behind the menu_more item of MainActivity and the theme picker it opens.
 * menuRow clicks the menu item, checks that the sheet is showing and clicks one row in it. Each
 * test then reads the result from started intents, the latest dialog, AppCompat's night mode or
 * the theme_prefs_key prefs.
 */
package tj.yoqubjon.rustajphrasebook

import android.app.Dialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.radiobutton.MaterialRadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 10 and 11: the main menu's bottom sheet and the theme picker. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest
{
    private lateinit var main: MainActivity

    @Before
    fun setUp()
    {
        freshDatabase()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun menuRow(id: Int): Dialog
    {
        // Each call opens a new sheet, so one test can try several rows.
        shadowOf(main).clickMenuItem(R.id.menu_more)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.findViewById<View>(id).performClick()
        return sheet
    }

    @Test
    fun menuOpensFavouritesSharesInfoAndRates()
    {
        // The favourites row closes the sheet and opens the phrase list titled Избранные.
        assertFalse(menuRow(R.id.llFav).isShowing)
        assertEquals("Избранные", shadowOf(main).nextStartedActivity.getStringExtra("cat_name"))

        menuRow(R.id.llShare)
        // Sharing goes through a chooser: the started intent wraps the send intent in
        // EXTRA_INTENT, and the send intent's text is the app's store page link.
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=tj.yoqubjon.rustajphrasebook", send.getStringExtra(Intent.EXTRA_TEXT))

        menuRow(R.id.llInfo)
        val info = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.app_info), info.findViewById<TextView>(android.R.id.message).text)

        menuRow(R.id.llRateApp)
        // By default every intent resolves under Robolectric, so the market link is the one
        // started.
        assertEquals("market://details?id=tj.yoqubjon.rustajphrasebook", shadowOf(main).nextStartedActivity.dataString)

        // with no store app the web page opens
        shadowOf(main.application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tj.yoqubjon.rustajphrasebook"))
        shadowOf(main.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        // With checkActivities on and only the web page registered, the market link cannot
        // resolve, so the web page starts instead.
        menuRow(R.id.llRateApp)
        assertEquals(web.dataString, shadowOf(main).nextStartedActivity.dataString)
    }

    private fun picker(): Dialog
    {
        // The llDarkMode row of the menu sheet opens the picker, which has its own row with the
        // same id.
        menuRow(R.id.llDarkMode)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun themePickerAppliesStoresAndChecksTheChoice()
    {
        // Resolves the orange600 theme attribute to a colour int, to compare with the checked
        // button's tint.
        val orange = TypedValue().also { main.theme.resolveAttribute(R.attr.orange600, it, true) }.data
        // nothing stored: System is checked, tinted orange
        val first = picker().findViewById<MaterialRadioButton>(R.id.rbtnSystemMode)
        assertTrue(first.isChecked)
        assertEquals(orange, first.buttonTintList!!.defaultColor)

        val rows = listOf(
            Triple(R.id.llDarkMode, R.id.rbtnDarkMode, AppCompatDelegate.MODE_NIGHT_YES),
            Triple(R.id.llDayMode, R.id.rbtnLightMode, AppCompatDelegate.MODE_NIGHT_NO),
            Triple(R.id.llSystemMode, R.id.rbtnSystemMode, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
        // Each row sets the night mode and closes the picker, and its button is checked the next
        // time the picker opens, which shows the choice is stored and not only applied.
        for ((row, radio, mode) in rows)
        {
            val sheet = picker()
            sheet.findViewById<View>(row).performClick()
            assertFalse(sheet.isShowing)
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            assertTrue(picker().findViewById<MaterialRadioButton>(radio).isChecked)
        }

        // commit writes synchronously, so the next picker reads the unknown value Sepia, and the
        // asserts expect the System button to be checked.
        main.getSharedPreferences("theme_prefs_key", 0).edit().putString("ui_mode", "Sepia").commit()
        assertTrue(picker().findViewById<MaterialRadioButton>(R.id.rbtnSystemMode).isChecked)
    }
}
