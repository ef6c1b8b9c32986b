/*
 * Builds the encrypted settings provider from the scope's Context, with Dispatchers.IO fixed here
 * as its dispatcher instead of resolved from Koin.
 */
package app.di8

import android.content.Context
import org.koin.core.scope.Scope
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import app.settings2.EncryptedSettingsProvider

internal object ContextStoreFactory : (Scope, ParametersHolder) -> EncryptedSettingsProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): EncryptedSettingsProvider =
        EncryptedSettingsProvider(scope.get<Context>(), Dispatchers.IO)
}
