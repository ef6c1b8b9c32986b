/*
 * Opens an external mail app with prefilled message text by firing an Android SENDTO intent from
 * the given context.
 */
package mail

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.valnodor.mobileapp.core.error_handling.ExternalAppNotFoundException
import dev.icerock.moko.resources.desc.RawStringDesc

class ExternalMailLauncher(
    private val context: Context,
) : MailLauncher {

    override fun sendMail(body: RawStringDesc) {
        // A bare mailto: URI limits the choice to apps that handle that scheme and leaves the
        // recipient empty; the text is resolved against the context first.
        val createIntent: () -> Intent = {
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_TEXT, body.toString(context))
                // Started from the application context, so the intent needs its own task.
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(createIntent(), null)
        } catch (e: ActivityNotFoundException) {
            // A missing mail app surfaces as ExternalAppNotFoundException wrapping the platform
            // exception, so callers need not handle Android types.
            throw ExternalAppNotFoundException(e)
        }
    }
}
