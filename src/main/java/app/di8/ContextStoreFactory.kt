package app.di8

import android.content.Context
import container.ComponentHost
import kotlinx.coroutines.Dispatchers
import parameters.ParametersHolder
import app.settings2.EncryptedSettingsProvider

/**
 * Builds the encrypted settings store on the shared IO dispatcher; params are never read.
 */
internal object ContextStoreFactory : (ComponentHost, ParametersHolder) -> EncryptedSettingsProvider {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): EncryptedSettingsProvider =
        EncryptedSettingsProvider(scope.get<Context>(), Dispatchers.IO)
}
