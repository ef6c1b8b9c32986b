/*
 * Returns the long stored under key_last_info_update_time, passing 0L as fallback;
 * StateActionDispatcher kind 0 writes it.
 */
package callbacks

import cloud.galvenor.mobile_sdk.utils.h_2
import core.PrefKey
import kotlin.jvm.functions.Function0

object LastInfoUpdateTimeReader : Function0<Long> {
    override fun invoke(): Long {
        return (h_2.a.b(0L, PrefKey(4, "key_last_info_update_time")) as Number).toLong()
    }
}
