/*
 * Tests the back press on MainActivity in three states. With a stored push promo it shows the exit
 * dialog with the promo's texts; without one it shows a native-ad dialog; with neither it finishes
 * at once. Promos are stored by calling PushMessagingService.onMessageReceived directly, and
 * started intents are read from the shadow activity instead of being launched.
 */
package tj.yoqubjon.rustajphrasebook

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.firebase.messaging.RemoteMessage
import com.yandex.mobile.ads.nativeads.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 12 and 13: back on the main screen, and the push promo it shows. */
@RunWith(RobolectricTestRunner::class)
class BackPressTest
{
    private lateinit var main: MainActivity

    @Before
    fun setUp()
    {
        freshDatabase()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    // Builds and creates the real service, then gives it a message made from the pairs; any promo
    // key left out is stored empty by the service.
    private fun push(vararg data: Pair<String, String>) =
        Robolectric.buildService(PushMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(mapOf(*data)))

    // Reads the stored promo title; an empty string after a button press shows the promo was
    // cleared.
    private fun title() = main.getSharedPreferences("app", 0).getString("title", null)

    @Test
    fun pushPromoShowsOnBackAndItsButtonsFollowTheLinkOrLeave()
    {
        // Each type is paired with the data the started intent should carry. url opens the link
        // itself, package opens the store page for that id, and any other type restarts
        // MainActivity, marked by null.
        val links = listOf(
            "url" to "https://example.org/app",
            "package" to "market://details?id=tj.example.app",
            "" to null)
        for ((type, expected) in links)
        {
            // For type package, app_url carries only the package id, and the expected intent is a
            // market link built from it.
            val url = if (type == "package") "tj.example.app" else "https://example.org/app"
            push("title" to "Новое приложение", "message" to "Попробуйте", "app_url" to url, "type" to type)
            main.onBackPressed()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Новое приложение", dialog.findViewById<TextView>(R.id.tvAppNameExitDialog).text)
            assertEquals("Попробуйте", dialog.findViewById<TextView>(R.id.tvAppDescExitDialog).text)
            // bottom_title was not pushed, so it was stored empty and the dialog shows empty text.
            assertEquals("", dialog.findViewById<TextView>(R.id.bottom_title).text)
            dialog.findViewById<View>(R.id.btnOK).performClick()
            assertFalse(dialog.isShowing)
            assertEquals("", title())
            val started = shadowOf(main).nextStartedActivity
            if (expected == null) assertEquals(MainActivity::class.java.name, started.component!!.className)
            else assertEquals(Intent.ACTION_VIEW to expected, started.action to started.dataString)
        }

        // with no store app a package opens its web page; a link that nothing opens starts nothing
        shadowOf(main.application).checkActivities(true)
        // With checkActivities on, an intent resolves only if it is registered, and only the web
        // store page is. So a market link falls back to that page, and an unresolved url starts
        // nothing.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tj.example.app"))
        shadowOf(main.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        for ((type, url) in listOf("package" to "tj.example.app", "url" to "https://example.org/app"))
        {
            push("title" to "Новое приложение", "app_url" to url, "type" to type)
            main.onBackPressed()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOK).performClick()
            // nextStartedActivity is null when nothing was started, hence the safe call.
            assertEquals(if (type == "package") web.dataString else null, shadowOf(main).nextStartedActivity?.dataString)
        }

        // A promo with neither app_url nor type still shows. Its Cancel button closes the dialog,
        // clears the promo and finishes the activity.
        push("title" to "Новое приложение", "bottom_title" to "Реклама")
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Реклама", dialog.findViewById<TextView>(R.id.bottom_title).text)
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("", title())
        assertTrue(main.isFinishing)
    }

    @Test
    fun nativeAdDialogCancelsOrLeaves()
    {
        // With no promo stored, back shows the native-ad dialog. The ad view is the first child of
        // cardAd, and the asserts expect it visible with the title Реклама.
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        val ad = dialog.findViewById<CardView>(R.id.cardAd).getChildAt(0) as NativeAdView
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals("Реклама", ad.findViewById<TextView>(R.id.title).text)
        dialog.findViewById<View>(R.id.tvCancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel only closes the dialog and the activity stays. A second back shows the dialog
        // again, and Exit closes it and finishes.
        assertFalse(main.isFinishing)

        main.onBackPressed()
        val again = ShadowDialog.getLatestDialog()
        again.findViewById<View>(R.id.tvExit).performClick()
        assertFalse(again.isShowing)
        assertTrue(main.isFinishing)
    }

    @Test
    fun withNoPromoAndNoAdBackLeaves()
    {
        // as before the ad has arrived
        MainActivity::class.java.getDeclaredField("nativeAd").apply { isAccessible = true }.set(main, null)
        // With nativeAd set to null by reflection and no promo stored, back finishes without
        // showing any dialog.
        main.onBackPressed()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(main.isFinishing)
    }
}
