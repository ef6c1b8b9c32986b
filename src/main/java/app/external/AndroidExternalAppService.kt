/*
 * Implements ExternalAppService by building one Android intent per action and passing it to start,
 * which launches it from the stored context and turns a missing handler into
 * ExternalAppNotFoundException. The chat methods go through openUrl with the support phone number,
 * so they share its failure path.
 */
package app.external

import catalog2.Phone
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.valnodor.mobileapp.core.error_handling.ExternalAppNotFoundException

class AndroidExternalAppService(
    private val context: Context
) : ExternalAppService {

    override fun openUrl(url: String) = start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    override fun callPhone(phone: String) = start(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))

    /**
     * The 0,0 point with a q parameter asks the map app to search for the address; encoding keeps
     * spaces and commas from breaking the URI.
     */
    override fun openMap(address: String) =
        start(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))

    /**
     * Opens this app's own details page in the system settings, named by its package.
     */
    override fun openAppSettings() = start(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    )

    override fun sendEmail(email: String, subject: String?, body: String?) = start(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .apply { subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) } }
            .apply { body?.let { putExtra(Intent.EXTRA_TEXT, it) } }
    )

    // The support line's chats, by the support phone number where the messenger links by number.
    override fun openWhatsApp() = openUrl("https://wa.me/" + Phone.SUPPORT_PHONE.value)

    override fun openTelegram() = openUrl("https://t.me/+" + Phone.SUPPORT_PHONE.value)

    override fun openVk() = openUrl("https://vk.com/im")

    private fun start(intent: Intent) {
        // Started from the application context, so the intent needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Callers see only ExternalAppNotFoundException, with the platform exception as its
            // cause.
            throw ExternalAppNotFoundException(e)
        }
    }
}
