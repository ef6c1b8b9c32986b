/*
 * Stores timestamp under key_last_inapp_change_state_time when invoked; LastInappChangeTimeReader
 * reads that key back.
 */
package callbacks

import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0
import prefs.LongEntry

class LastInappChangeTimeWriter(val timestamp: Long) : Function0<Unit> {
    override fun invoke() {
        h_2.a.d(LongEntry("key_last_inapp_change_state_time", timestamp))
    }
}
