package app.di8

import container.ComponentHost
import features.FeatureFlagsProvider
import parameters.ParametersHolder
import app.settings2.SettingsProvider

/**
 * Builds the flag provider over the host's SettingsProvider; params are never read.
 */
internal object FeatureFlagsFactory : (ComponentHost, ParametersHolder) -> FeatureFlagsProvider {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): FeatureFlagsProvider =
        FeatureFlagsProvider(scope.get<SettingsProvider>())
}
