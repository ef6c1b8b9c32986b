/*
 * Returns the string under LOGS_REQUEST_IDS, turning a null result into an empty string;
 * UiActionDispatcher kind 0 writes it.
 */
package callbacks

import garmelix.ClickActionLambda
import cloud.galvenor.mobile_sdk.utils.h_2
import kotlin.jvm.functions.Function0

object LogsRequestIdsReader : Function0<String> {
    override fun invoke(): String {
        return h_2.a.b("", ClickActionLambda(2, "LOGS_REQUEST_IDS", "")) as String? ?: ""
    }
}
