// Stand-in for the CRM SDK's in-app messages (cloud.mindbox:mobile-sdk, named cloud.galvenor.mobile_sdk
// in the tree; not served by Maven Central). There is no CRM server: on each activity that resumes it
// asks the stub shop server (when the app's base URL setting points at it) for the CRM's in-app
// messages and shows each one not yet shown as a plain button over the activity's content. A tap
// resolves the button's action through the SDK's action classes in the tree (app/inapp/action: a
// link or the push permission), tells the app's in-app callbacks, and runs what the action leaves
// to do.
package cloud.galvenor.mobile_sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import app.inapp.action.ActionHolder
import app.inapp.action.ResolveLambda
import app.inapp.config.ActionSource
import app.inapp.core.ActionContext
import app.network.ApiBaseUrl
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.util.Collections
import kotlin.concurrent.thread

internal class InAppMessages : Application.ActivityLifecycleCallbacks {
    private val shown = Collections.synchronizedSet(mutableSetOf<String>())

    override fun onActivityResumed(activity: Activity) {
        val server = System.getProperty(ApiBaseUrl.PROPERTY)?.takeIf { it.isNotBlank() } ?: return
        thread {
            val messages = runCatching { JSONArray(URL(server.trimEnd('/') + "/crm/inapps").readText()) }.getOrNull() ?: return@thread
            activity.runOnUiThread { (0 until messages.length()).forEach { show(activity, messages.getJSONObject(it)) } }
        }
    }

    private fun show(activity: Activity, message: JSONObject) {
        val id = message.getString("id")
        if (activity.isDestroyed || !shown.add(id)) return
        val payload = message.optString("payload")
        val action = if (message.optBoolean("pushPermission")) ActionSource.Node.Kind.Push(payload)
            else ActionSource.Node.Kind.Url(message.optString("url"), payload)
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(Button(activity).apply {
            text = message.getString("text")
            setOnClickListener { view ->
                val result = ResolveLambda(ActionHolder(), action, ActionContext(activity))()
                Galvenor.inAppCallbacks.forEach { it.onInAppEvent(id, result.redirectUrl, result.payload) }
                if (result.shouldDismiss) content.removeView(view)
                result.onCompleted?.invoke()
            }
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
