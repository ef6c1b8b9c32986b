// Stand-in for the CRM SDK's ready-made in-app callbacks (cloud.mindbox:mobile-sdk, named
// `inappcallbacks` in the tree; not served by Maven Central).
package inappcallbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import cloud.galvenor.mobile_sdk.Galvenor
import inapp.InAppCallback

/** Hands each event to every callback, in order. */
class CompositeInAppCallback(private val callbacks: Array<InAppCallback>) : InAppCallback {
    override fun onInAppEvent(id: String, redirectUrl: String, payload: String) {
        callbacks.forEach { it.onInAppEvent(id, redirectUrl, payload) }
    }

    override fun onInAppClosed(id: String) {
        callbacks.forEach { it.onInAppClosed(id) }
    }
}

/** Opens the message's link, when it has one. */
class LinkInAppCallback : InAppCallback {
    override fun onInAppEvent(id: String, redirectUrl: String, payload: String) {
        val context = Galvenor.applicationContext ?: return
        if (redirectUrl.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure { Log.w("Galvenor", "No activity for $redirectUrl", it) }
    }
}

/** Copies the message's payload to the clipboard, when it has one. */
class PayloadInAppCallback : InAppCallback {
    override fun onInAppEvent(id: String, redirectUrl: String, payload: String) {
        val context = Galvenor.applicationContext ?: return
        if (payload.isBlank()) return
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(payload, payload))
    }
}

/** Logs each event. */
class LogInAppCallback : InAppCallback {
    override fun onInAppEvent(id: String, redirectUrl: String, payload: String) {
        Log.d("Galvenor", "Click on in-app $id, url: $redirectUrl, payload: $payload")
    }

    override fun onInAppClosed(id: String) {
        Log.d("Galvenor", "In-app $id closed")
    }
}
