/*
 * Builds and posts a notification for a push message. Params from the message ride as extras on an
 * intent that opens MainActivity, the channel is re-created, and an optional bitmap becomes a
 * big-picture style. The notificationId counter ties each call's PendingIntent request code to its
 * notification tag, so calls on one instance keep separate entries.
 */
package app.push2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.errors.ErrorHandler
import com.valnodor.mobileapp.MainActivity
import com.valnodor.mobileapp.R
import kotlinx.coroutines.CoroutineScope
import messaging.PushMessage
import androidx.core.app.NotificationCompat

internal class PushNotifier(
    val context: Context,
    val appCoroutineScope: CoroutineScope,
    val errorHandler: ErrorHandler
) {

    /**
     * The notification manager is looked up on the first showNotification call, not at
     * construction.
     */
    private val notificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private var notificationId = 0

    fun showNotification(push: PushMessage, bitmap: Bitmap?) {
        // The counter is incremented before use, so an instance's first notification gets 1, the
        // next gets 2, and so on.
        notificationId++
        val notificationIntent = Intent(context, MainActivity::class.java)
            .also { intent ->
                push
                    .pushRequest
                    ?.params
                    ?.let { data ->
                        val bundle = Bundle()
                        // Each param becomes a string extra under its own key.
                        data.forEach { (t, u) ->
                            bundle.putString(t, u)
                        }
                        intent.putExtras(bundle)
                    }
            }
            .apply {
                // Plain assignment replaces any earlier flags, and NEW_TASK lets the activity
                // start from a context that is not an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

        val activityFlags =
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        // Using the counter as the request code gives each notification its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            notificationIntent,
            activityFlags
        )

        val icon = R.drawable.ic_stat_logo
        val channelId = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.notificationChannelName)
        val channelDescription = context.getString(R.string.notificationChannelDescription)
        val notificationChannel =
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        notificationChannel.let { channel ->
            channel.lightColor = context.getColor(R.color.blue)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.description = channelDescription
        }
        // This runs on every notification; on Android, re-creating an existing channel id only
        // updates its name and description, not its importance.
        notificationManager.createNotificationChannel(notificationChannel)

        val notification = NotificationCompat.Builder(context, channelId)
            .also { builder ->
                builder.setSmallIcon(icon)
                builder.setColor(context.getColor(R.color.blue))
                builder.setContentTitle(push.title)
                builder.setContentText(push.body)
                builder.setAutoCancel(true)
                builder.setDefaults(
                    Notification.DEFAULT_VIBRATE or
                            Notification.DEFAULT_LIGHTS
                )

                builder.setPriority(Notification.PRIORITY_DEFAULT)

                builder.setContentIntent(contentIntent)

                // Without a bitmap, the default style stays.
                bitmap
                    ?.let { NotificationCompat.BigPictureStyle().bigPicture(it) }
                    ?.let(builder::setStyle)
            }
            .build()

        // The tag plus the fixed id 1 identify the notification, so the third call posts under
        // "push_3" alongside the earlier ones.
        notificationManager.notify(
            "push_$notificationId",
            1,
            notification
        )
    }
}
