/*
 * Enriches each tracked event with user and device params and forwards it to matching trackers.
 * handleEvent returns at once and does the work in a coroutine launched on the injected scope. The
 * merged event goes, in insertion order of the set, to each tracker whose provider is listed in
 * the event's systems.
 */
package analytics3

import analytics3.Param.StringParam
import android.os.Build
import app.analytics3.AnalyticsTracker
import app.ui.utils.HexByteFormatter
import app.userinfo.UserStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import veltanix.TrackingCallback
import java.security.MessageDigest

class AnalyticsServiceImpl(
    private val delegates: LinkedHashSet<AnalyticsTracker>,
    private val userStorage: UserStorage,
    private val appCoroutineScope: CoroutineScope,
) : TrackingCallback {
    override fun handleEvent(event: AnalyticsEvent) {
        appCoroutineScope.launch {
            // If no user info is stored, the phone, name and customer id keys are omitted and only
            // device keys are added.
            val userInfo = userStorage.getUserInfo()
            val defaultParams = buildMap {
                // The phone number is only sent as an MD5 hex digest
                userInfo?.let { user ->
                    put("user_phone", StringParam(MessageDigest
                        .getInstance("MD5")
                        .digest(user.phone.value.toByteArray())
                        .joinToString("", transform = HexByteFormatter)))
                }
                userInfo?.let { user ->
                    user.fullName?.let { fullName -> put("user_name", StringParam(fullName.value)) }
                }
                userInfo?.let { user ->
                    user.norviTecId?.let { id -> put("customer_id", StringParam(id.value.toString())) }
                }
                put("device_version", StringParam(Build.VERSION.RELEASE))
                put("device_os", StringParam("Android"))
                put("device_model", StringParam(Build.MODEL))
                put("device_vendor", StringParam(Build.BRAND))
            }
            // Default params take precedence over the event's own params
            val resultEvent = event.copy(params = (event.params ?: emptyMap()) + defaultParams)
            // Trackers whose provider is absent from the event's systems are skipped.
            delegates.forEach { delegate ->
                if (resultEvent.systems.contains(delegate.provider)) {
                    delegate.track(resultEvent)
                }
            }
        }
    }
}
