/*
 * Clears the shown ids by storing an empty string under SHOWN_IDS.
 */
package callbacks

import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0
import prefs.StringEntry

class ShownIdsReset : Function0<Unit> {
    override fun invoke() {
        h_2.a.d(StringEntry("SHOWN_IDS", ""))
    }
}
