/*
 * Writes the enabled flag as a boolean entry under key_is_notification_enabled each time it is
 * invoked.
 */
package callbacks

import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0
import prefs.BooleanEntry

class NotificationEnabledWriter(val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        h_2.a.d(BooleanEntry("key_is_notification_enabled", enabled))
    }
}
