/*
 * Creates the AuthTokenStore singleton from the SettingsProvider resolved in the Koin scope; any
 * parameters supplied at resolution time are ignored.
 */
package app.di9

import app.auth.AuthTokenStore
import app.settings2.SettingsProvider
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthTokenStoreDefinition : Lambda<AuthTokenStore>(2), Function2<Scope, ParametersHolder, AuthTokenStore> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): AuthTokenStore = AuthTokenStore(p1.get(SettingsProvider::class))
}
