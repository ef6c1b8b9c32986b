/*
 * Loads one provider's push token and passes the source configured for that provider name, which
 * is null if there is none. A failure in the load, or a non-String result failing the cast, is
 * logged and returned as a null token instead of being rethrown.
 */
package app.push

import android.content.Context
import cloud.galvenor.mobile_sdk.utils.e_2
import cloud.galvenor.mobile_sdk.utils.h_2
import core.PushProviderRegistry
import app.ui.utils.logError

class PushTokenRequest(
    private val provider: PushTokenProvider,
    private val context: Context,
    private val sourceMap: Map<String, String>
) {
    suspend operator fun invoke(): Pair<String, String?> = runCatching {
        val source = sourceMap[provider.providerName()]
        val token = h_2.a.e(PushTokenLoader(provider, context, source, null), e_2(0, null)) as String?
        provider.providerName() to token
    }.getOrElse {
        PushProviderRegistry.logError("Failed to get push token from provider", it)
        provider.providerName() to null
    }
}
