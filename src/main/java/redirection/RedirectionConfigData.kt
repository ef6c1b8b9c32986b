/*
 * Bundles required feature flags, the host app list and a nullable chromeTabEnabled setting.
 */
package redirection

import featureflags.FeatureFlag

data class RedirectionConfigData(
    val requiredFeatureFlags: Set<FeatureFlag>,
    val hostApps: ArrayList<HostApp>,
    val chromeTabEnabled: Boolean?
)
