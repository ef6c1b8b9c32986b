package app.di8

import container.ComponentHost
import parameters.ParametersHolder
import app.settings2.SettingsProvider
import app.userinfo.UserStorage

/**
 * Backs user storage with the host's SettingsProvider; params are never read.
 */
internal object UserStorageFactory : (ComponentHost, ParametersHolder) -> UserStorage {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): UserStorage =
        UserStorage(scope.get<SettingsProvider>())
}
