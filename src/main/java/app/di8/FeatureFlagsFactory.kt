/*
 * Builds a FeatureFlagsProvider over the SettingsProvider from Koin, the same type that device
 * info and user storage read.
 */
package app.di8

import org.koin.core.scope.Scope
import features.FeatureFlagsProvider
import org.koin.core.parameter.ParametersHolder
import app.settings2.SettingsProvider

internal object FeatureFlagsFactory : (Scope, ParametersHolder) -> FeatureFlagsProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureFlagsProvider =
        FeatureFlagsProvider(scope.get<SettingsProvider>())
}
