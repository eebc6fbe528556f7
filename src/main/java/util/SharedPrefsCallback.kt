/*
 * One object handles two results and records both in the same prefs: the task that subscribes to
 * push messages and the notification-permission request.
 */
package util

import android.content.SharedPreferences
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.edit
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Records results in prefs: a successful push-topic subscription sets fcm_subscribed; a refused
 * notification permission stores the refusal's time and counts it.
 */
class SharedPrefsCallback(private val prefs: SharedPreferences) : OnCompleteListener<Void>, ActivityResultCallback<Boolean>
{
    override fun onComplete(task: Task<Void>)
    {
        // A failed or cancelled subscription writes nothing, so fcm_subscribed keeps its previous
        // value.
        if (task.isSuccessful)
        {
            prefs.edit { putBoolean("fcm_subscribed", true) }
        }
    }

    override fun onActivityResult(result: Boolean)
    {
        if (!result)
        {
            prefs.edit {
                putLong("notify_not_allowed_time", System.currentTimeMillis())
                // The count is read before the edit is applied, and a missing key counts as 0. For
                // example, a stored 2 becomes 3, and with no stored value it becomes 1.
                putInt("notify_not_allowed_count", prefs.getInt("notify_not_allowed_count", 0) + 1)
            }
        }
    }
}
