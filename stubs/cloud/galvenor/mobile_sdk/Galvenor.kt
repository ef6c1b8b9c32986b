// Stand-in for the CRM and in-app messaging SDK (cloud.mindbox:mobile-sdk, named
// cloud.galvenor.mobile_sdk in the tree; not served by Maven Central). It keeps its configuration,
// in-app callbacks, push tokens, push clicks and queued operations and sends nothing.
package cloud.galvenor.mobile_sdk

import android.content.Context
import android.content.Intent
import android.util.Log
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
    }

    fun registerInAppCallback(callback: InAppCallback) {
        callbacks += callback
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

    fun getUrlFromPushIntent(intent: Intent): String? = intent.getStringExtra(EXTRA_PUSH_URL)
}
