/*
 * Koin definition that builds the OnboardingRepositoryImpl singleton from the SettingsProvider and
 * ReplicaClient resolved in the scope.
 */
package app.di7

import app.onboarding.OnboardingRepositoryImpl
import app.settings2.SettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import replica.ReplicaClient

internal object ServiceFactory : (Scope, ParametersHolder) -> OnboardingRepositoryImpl {
    /**
     * Each get call looks up its type in this scope and throws when no definition exists.
     */
    override fun invoke(single: Scope, host: ParametersHolder): OnboardingRepositoryImpl =
        OnboardingRepositoryImpl(
            settingsFactory = single.get(SettingsProvider::class),
            replicaClient = single.get(ReplicaClient::class),
        )
}
