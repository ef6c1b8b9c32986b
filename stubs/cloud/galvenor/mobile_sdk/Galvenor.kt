// Stand-in for the CRM and in-app messaging SDK (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central). It keeps its configuration,
// in-app callbacks, push tokens, push clicks and queued operations and sends nothing; in-app messages
// show through InAppMessages.
package cloud.galvenor.mobile_sdk

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import inapp.InAppCallback
import java.util.Collections

object Galvenor {
    const val EXTRA_PUSH_KEY = "uniq_push_key"
    const val EXTRA_PUSH_BUTTON_KEY = "uniq_push_button_key"
    const val EXTRA_PUSH_URL = "push_url"
    internal const val TAG = "Galvenor"

    /** An operation waiting to be sent; nothing sends it here. */
    data class Operation(val systemName: String, val body: Any?)

    /** A click on a push or one of its buttons. */
    data class PushClick(val uniqKey: String, val buttonUniqKey: String?)

    @Volatile
    var configuration: GalvenorConfiguration? = null
        private set

    @Volatile
    var applicationContext: Context? = null
        private set

    var pushServices: List<Any> = emptyList()
        private set

    private val callbacks = Collections.synchronizedList(mutableListOf<InAppCallback>())
    val inAppCallbacks: List<InAppCallback> get() = synchronized(callbacks) { callbacks.toList() }

    private val operations = Collections.synchronizedList(mutableListOf<Operation>())
    val pendingOperations: List<Operation> get() = synchronized(operations) { operations.toList() }

    private val clicks = Collections.synchronizedList(mutableListOf<PushClick>())
    val pushClicks: List<PushClick> get() = synchronized(clicks) { clicks.toList() }

    /** Push tokens by push service name. */
    val pushTokens: MutableMap<String, String> = Collections.synchronizedMap(linkedMapOf())

    fun init(context: Context, configuration: GalvenorConfiguration, pushServices: List<Any>) {
        applicationContext = context.applicationContext
        this.configuration = configuration
        this.pushServices = pushServices.toList()
        (context.applicationContext as? android.app.Application)?.registerActivityLifecycleCallbacks(InAppMessages())
    }

    /** The app's in-app callback; registering again (a later App of the same JVM) replaces it. */
    fun registerInAppCallback(callback: InAppCallback) {
        synchronized(callbacks) { callbacks.clear(); callbacks += callback }
    }

    /** Queues an operation for the CRM. */
    fun executeAsyncOperation(context: Context, operationSystemName: String, operationBody: Any?) {
        if (operationSystemName.isBlank()) {
            Log.w(TAG, "Operation name is empty; operation dropped")
            return
        }
        operations += Operation(operationSystemName, operationBody)
    }

    fun updatePushToken(context: Context, token: String, serviceName: String) {
        if (token.isNotBlank()) pushTokens[serviceName] = token
    }

    /** Records a push click carried by the intent; true when the intent came from a push. */
    fun onPushClicked(context: Context, intent: Intent): Boolean {
        val uniqKey = intent.getStringExtra(EXTRA_PUSH_KEY) ?: return false
        onPushClicked(context, uniqKey, intent.getStringExtra(EXTRA_PUSH_BUTTON_KEY))
        return true
    }

    fun onPushClicked(context: Context, uniqKey: String, buttonUniqKey: String?) {
        Log.i(TAG, "onPushClicked. uniqKey: $uniqKey, buttonUniqKey: $buttonUniqKey")
        clicks += PushClick(uniqKey, buttonUniqKey)
    }

    /**
     * Shows a push the CRM sent (its data holds "uniqueKey") as a notification that opens the
     * activity registered for its link's prefix, else [defaultActivity]; false for any other push.
     */
    fun handleRemoteMessage(
        context: Context,
        channelId: String,
        channelName: String,
        channelDescription: String?,
        activities: Map<String, Class<out Activity>>?,
        remoteMessage: RemoteMessage,
        defaultActivity: Class<out Activity>,
    ): Boolean {
        val data = remoteMessage.data
        val uniqKey = data["uniqueKey"] ?: return false
        val url = data["clickUrl"]
        val activity = activities?.entries?.firstOrNull { url?.startsWith(it.key) == true }?.value ?: defaultActivity
        val intent = Intent(context, activity)
            .putExtra(EXTRA_PUSH_KEY, uniqKey)
            .putExtra(EXTRA_PUSH_URL, url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                .apply { description = channelDescription }
        )
        val notification = Notification.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(data["title"])
            .setContentText(data["message"])
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context, uniqKey.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        manager.notify(uniqKey, 0, notification)
        return true
    }

    fun getUrlFromPushIntent(intent: Intent): String? = intent.getStringExtra(EXTRA_PUSH_URL)
}
