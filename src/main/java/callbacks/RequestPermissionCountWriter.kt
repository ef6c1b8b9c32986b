/*
 * Writes count as an int entry under key_request_permission_count on each invoke.
 */
package callbacks

import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0
import prefs.IntEntry

class RequestPermissionCountWriter(val count: Int) : Function0<Unit> {
    override fun invoke() {
        h_2.a.d(IntEntry("key_request_permission_count", count))
    }
}
