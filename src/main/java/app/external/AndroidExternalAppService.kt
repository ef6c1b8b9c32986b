package app.external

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

    override fun openMap(address: String) =
        start(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))))

    override fun openAppSettings() = start(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    )

    private fun start(intent: Intent) {
        // Started from the application context, so the intent needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            throw ExternalAppNotFoundException(e)
        }
    }
}
