package app.di7

import app.onboarding.OnboardingRepositoryImpl
import app.settings2.SettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import replica.ReplicaClient

/**
 * Koin definition lambda. Both dependencies must already be registered, or resolution fails when
 * this is created.
 */
object ServiceFactory : (Scope, ParametersHolder) -> OnboardingRepositoryImpl {
    override fun invoke(single: Scope, host: ParametersHolder): OnboardingRepositoryImpl =
        OnboardingRepositoryImpl(
            prefs = single.get(SettingsProvider::class),
            replica = single.get(ReplicaClient::class),
        )
}
