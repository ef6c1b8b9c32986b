// Stand-in for the CRM SDK's push-service base (cloud.mindbox's push service handler, named
// app.push.PushProvider in the tree; not served by Maven Central): the call the app makes after
// the notification permission prompt, which hands the current permission state to the SDK.
package app.push

import android.content.Context
import androidx.core.app.NotificationManagerCompat

abstract class PushProvider {
    companion object {
        /** The notification permission state last handed over; null until the first call. */
        @Volatile
        var notificationsEnabled: Boolean? = null
            private set

        fun register(context: Context) {
            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }
}
