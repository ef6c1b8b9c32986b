/*
 * Fills the store dependencies from the scope and dispatcher providers, reading each value once at
 * construction.
 */
package store.mvi

import app.coroutines.CoroutineScopeProvider
import app.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class StoreDependenciesImpl(
    coroutineScopes: CoroutineScopeProvider,
    coroutineDispatchers: DispatcherProvider
) : StoreDependencies {

    override val scope: CoroutineScope = coroutineScopes.scope
    /**
     * Uses the provider's default dispatcher.
     */
    override val dispatcher: CoroutineDispatcher = coroutineDispatchers.default

}
