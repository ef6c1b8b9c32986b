/*
 * Returns the string under SHOWN_IDS, or an empty string when the lookup yields null;
 * ShownIdsReset clears it.
 */
package callbacks

import garmelix.ClickActionLambda
import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0

object ShownIdsReader : Function0<String> {
    override fun invoke(): String {
        return h_2.a.b("", ClickActionLambda(2, "SHOWN_IDS", "")) as String? ?: ""
    }
}
