/*
 * Asks every registered push provider for its token at the same time, with one PushTokenRequest
 * per provider in the given scope. It keeps only non-empty tokens, keyed by provider name, and
 * logs them with the timing that r_2 returns for the key GET_PUSH_TOKENS.
 */
package app.push

import android.content.Context
import cloud.galvenor.mobile_sdk.utils.a
import cloud.galvenor.mobile_sdk.utils.r_2
import core.PushProviderRegistry
import ii.CoroutineScope
import ii.async
import logging.log

class PushTokenFetcher(
    private val context: Context,
    private val sourceMap: Map<String, String>
) {
    suspend fun fetch(scope: CoroutineScope): Map<String, String> {
        val tokenProviders = PushProviderRegistry.pushTokenProviders
        // With no providers it returns an empty map before any timing starts or any coroutine is
        // launched.
        if (tokenProviders.isEmpty()) return emptyMap()

        r_2.a("GET_PUSH_TOKENS")

        val deferredTokens = tokenProviders.map { provider ->
            scope.async {
                PushTokenRequest(provider, context, sourceMap)()
            }
        }
        // Example: the pairs (p1, "x"), (p2, null) and (p3, "") give {p1=x}. For a repeated
        // provider name, toMap keeps the last pair.
        val tokens = deferredTokens.a(5000).mapNotNull { (tokenName, token) ->
            if (!token.isNullOrEmpty()) tokenName to token else null
        }.toMap()
        val duration = r_2.b("GET_PUSH_TOKENS")
        duration?.let { (r_2.b.value as MutableMap<String, Any?>).remove("GET_PUSH_TOKENS") }
        scope.log("Push tokens $tokens received in $duration")

        return tokens
    }
}
