/*
 * Builds UserStorage over the SettingsProvider resolved from Koin. Analytics, Crashlytics and
 * EvroTor tracking all take this type.
 */
package app.di8

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.settings2.SettingsProvider
import app.userinfo.UserStorage

internal object UserStorageFactory : (Scope, ParametersHolder) -> UserStorage {
    override fun invoke(scope: Scope, params: ParametersHolder): UserStorage =
        UserStorage(scope.get<SettingsProvider>())
}
