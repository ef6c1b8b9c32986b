/*
 * Reads the JSON saved under key_push_tokens and parses it into a map of PrefPushToken, the
 * reverse of PayloadDispatcher kind 0.
 */
package callbacks

import garmelix.ClickActionLambda
import cloud.galvenor.mobile_sdk.pushes.PrefPushToken
import cloud.galvenor.mobile_sdk.pushes.`PushTokenKt$toTokensMap$1$pushTokenMapType$1`
import cloud.galvenor.mobile_sdk.utils.h_2
import com.google.gson.Gson
import kotlin.jvm.functions.Function0

object PushTokensReader : Function0<Map<String, PrefPushToken>> {
    override fun invoke(): Map<String, PrefPushToken> {
        val raw: String? = h_2.a.b(null, ClickActionLambda(2, "key_push_tokens", null))
        // A missing or unparsable value makes fromJson fail or the non-null cast throw, and either
        // case yields an empty map.
        val result = runCatching {
            val type = `PushTokenKt$toTokensMap$1$pushTokenMapType$1`().type
            Gson().fromJson<Any?>(raw, type) as Map<String, PrefPushToken>
        }
        return result.getOrDefault(emptyMap())
    }
}
