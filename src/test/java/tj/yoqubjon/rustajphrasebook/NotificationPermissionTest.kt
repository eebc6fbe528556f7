/*
 * Robolectric tests of the notification prompt that MainActivity shows on start. setUp turns
 * notifications off first, which is the condition under which every test here expects a prompt.
 * Each test builds a MainActivity with start(). It then reads the prompt back in one of two ways:
 * as the latest AlertDialog through hintDialog, or as the last permission request recorded on the
 * activity's shadow through requested. The theme_prefs_key file carries the refusal count and time
 * from one start to the next. Those two values decide whether the start shows the rationale
 * dialog, shows the settings dialog, asks directly or stays silent.
 */
package tj.yoqubjon.rustajphrasebook

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 14: the notification permission prompts on start (API 35 here, notifications off). */
@RunWith(RobolectricTestRunner::class)
class NotificationPermissionTest
{
    private val app = RuntimeEnvironment.getApplication()
    // This is the preference file the refusal is stored in. Tests seed it before start() or read
    // it after a refusal.
    private val prefs = app.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
    // One day in milliseconds, 86,400,000. It is a Long to match putLong and
    // System.currentTimeMillis.
    private val day = 24L * 60 * 60 * 1000

    @Before
    fun setUp()
    {
        freshDatabase()
        // Notifications are turned off on the shadow NotificationManager before any activity is
        // built, so every start sees them disabled.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    }

    // setup() runs create, start, resume and the first layout. Anything the activity prompts on
    // start has therefore already happened when this returns.
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // This fails at once when no dialog was shown, because a null cast to a non-null AlertDialog
    // throws.
    private fun hintDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    // Gives null while the activity has asked for nothing. Otherwise it gives the permissions of
    // the latest request only.
    private fun requested(activity: MainActivity) = shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList()

    @Test
    fun rationaleShowsThePermitHintWhoseButtonRequestsThePermission()
    {
        // With the rationale flag true, the start shows the explanatory dialog instead of asking
        // directly.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val activity = start()
        val dialog = hintDialog()
        assertEquals("Разрешите доступ к уведомлениям чтобы быть в курсе событий", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertNull(requested(activity))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs anything the click posted, so the request is recorded before
        // it is read back.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), requested(activity))
    }

    @Test
    fun afterARefusalTheManualHintOpensNotificationSettings()
    {
        // Seeds one refusal three days old. That is past the two-day quiet period checked in the
        // third test, so a prompt appears, and with a count of 1 it is the settings dialog.
        prefs.edit().putLong("notify_not_allowed_time", System.currentTimeMillis() - 3 * day).putInt("notify_not_allowed_count", 1).commit()
        val activity = start()
        val dialog = hintDialog()
        assertEquals("Настройки", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity also removes the intent from the shadow's queue, so it can be read
        // only once.
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun firstStartRequestsAndARefusalIsRecordedForTwoDays()
    {
        val activity = start()
        // With no rationale flag and no stored refusal, the first start asks directly and shows no
        // dialog.
        assertNull(ShadowDialog.getLatestDialog())
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Feeds a denial back through the activity's own callback, using the request code it
        // recorded, as the system would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(1, prefs.getInt("notify_not_allowed_count", 0))
        val refusedAt = prefs.getLong("notify_not_allowed_time", 0)
        // Comparing as doubles lets assertEquals take a tolerance: the stored time must be within
        // 60,000 ms of now.
        assertEquals(System.currentTimeMillis().toDouble(), refusedAt.toDouble(), 60_000.0)

        // within two days of the refusal nothing is asked
        val next = start()
        assertNull(ShadowDialog.getLatestDialog())
        // requested(next) reads the new activity's shadow, so the first activity's request does
        // not count here.
        assertNull(requested(next))
    }
}
