/*
 * Pairs a notification hint with its action. showHintDialog shows the hint with one positive
 * button, and the prompt object is that button's listener. NotificationPermissionRequest starts
 * the runtime permission request, whose answer goes to the callback registered with the launcher.
 * NotificationSettingsPrompt opens the system notification settings for this app instead.
 */
package util

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog

/** A hint about notifications and the one button that acts on it. */
abstract class NotificationPrompt(val hint: String, val button: String) : DialogInterface.OnClickListener

/** Shows the prompt's hint in a dialog; its button runs the prompt. */
fun showHintDialog(activity: Activity, prompt: NotificationPrompt)
{
    AlertDialog.Builder(activity)
        .setMessage(prompt.hint)
        .setPositiveButton(prompt.button, prompt)
        .show()
}

/** Asks the system for POST_NOTIFICATIONS through the activity's launcher. */
class NotificationPermissionRequest(hint: String, private val granter: ActivityResultLauncher<String>) : NotificationPrompt(hint, "Разрешить")
{
    /**
     * POST_NOTIFICATIONS is a runtime permission from Android 13 on, and the launcher must be
     * registered before the activity is started.
     */
    override fun onClick(dialog: DialogInterface, which: Int) = granter.launch(Manifest.permission.POST_NOTIFICATIONS)
}

/** Opens the app's notification settings, where the user turns notifications on by hand. */
class NotificationSettingsPrompt(hint: String, private val activity: Activity) : NotificationPrompt(hint, "Настройки")
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        activity.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
    }
}
