/*
 * Loads the redirection config for the session's merchant from ConfigApi and maps the raw response
 * into RedirectionConfigData. A null response yields null. Otherwise, feature flag values become a
 * set, host apps are copied field by field, and the Chrome tab flag passes through unchanged.
 */
package usecases

import app.telnotia.SessionConfig
import featureflags.FeatureFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import redirection.HostApp
import redirection.RedirectionConfigData
import redirection.RedirectionStrategy
import usecase.UseCase
import configapi.ConfigApi

internal class GetRedirectionConfigUseCase(
    private val api: ConfigApi,
    private val config: SessionConfig,
) : UseCase<Unit, RedirectionConfigData?>(Dispatchers.IO) {
    override suspend fun run(input: Unit): RedirectionConfigData? {
        val merchantId = config.merchantId

        val response =
            withContext(Dispatchers.IO) {
                api.getRedirectionConfig(merchantId = merchantId.value)
            }

        if (response == null) {
            return null
        }

        // Converting to a set drops duplicate flag values.
        val requiredFeatureFlags =
            response.requiredFeatureFlags.map { FeatureFlag(it.value) }.toSet()

        // The raw strategy must match an enum constant name exactly, including case. Any
        // unrecognised or differently cased name, for example "custom_tab" against CUSTOM_TAB,
        // maps to UNKNOWN instead of failing.
        val hostApps =
            response.hostApps.map { hostApp ->
                HostApp(
                    minPaySdkVersionForRedirect = hostApp.minPaySdkVersionForRedirect,
                    minAmVersionForRedirect = hostApp.minAmVersionForRedirect,
                    packageName = hostApp.packageName,
                    fingerprints = hostApp.fingerprints,
                    strategy =
                        RedirectionStrategy.entries.find { it.name == hostApp.rawStrategy }
                            ?: RedirectionStrategy.UNKNOWN,
                )
            }

        return RedirectionConfigData(
            requiredFeatureFlags = requiredFeatureFlags,
            hostApps = hostApps,
            enableChromeCustomTabs = response.chromeTabEnabled
        )
    }
}
