/*
 * Reads the long stored under key_last_inapp_change_state_time, passing 0L as the fallback, and
 * wraps it in k_2.
 */
package callbacks

import cloud.galvenor.mobile_sdk.models.k_2
import cloud.galvenor.mobile_sdk.utils.h_2
import core.PrefKey
import kotlin.jvm.functions.Function0

object LastInappChangeTimeReader : Function0<k_2> {
    override fun invoke(): k_2 {
        val raw = (h_2.a.b(0L, PrefKey(4, "key_last_inapp_change_state_time")) as Number).toLong()
        return k_2(raw)
    }
}
