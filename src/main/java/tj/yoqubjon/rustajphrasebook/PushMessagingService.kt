/*
 * Firebase calls this for each message the service receives. Only data-payload keys are read, so a
 * message with no data payload stores five empty strings.
 */
package tj.yoqubjon.rustajphrasebook

import androidx.core.content.edit
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Saves a push promo into prefs "app", where MainActivity's back press reads it; a key the message
 * lacks is stored empty, so each message replaces the last one whole.
 */
class PushMessagingService : FirebaseMessagingService()
{
    override fun onMessageReceived(message: RemoteMessage)
    {
        val data = message.data
        getSharedPreferences("app", MODE_PRIVATE).edit {
            for (key in PROMO_KEYS)
            {
                putString(key, data[key] ?: "")
            }
        }
    }

    companion object
    {
        // Any other payload key is ignored. The back-press tests show type choosing how app_url is
        // opened: url as a link and package as a store id.
        private val PROMO_KEYS = arrayOf("title", "message", "bottom_title", "app_url", "type")
    }
}
