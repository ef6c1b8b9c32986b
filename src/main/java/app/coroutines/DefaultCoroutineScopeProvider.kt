/*
 * Builds scopes that run on the injected default dispatcher, isolate child failures with a
 * supervisor job, and log uncaught exceptions.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class DefaultCoroutineScopeProvider(private val dispatchers: DispatcherProvider) :
    CoroutineScopeProvider {
    /**
     * A getter, so every read creates a new scope with its own job, and cancelling one leaves the
     * others running.
     */
    override val scope: CoroutineScope
        get() = CoroutineScope(
            SupervisorJob()
                    + dispatchers.default
                    + AppExceptionHandler(CoroutineExceptionHandler)
        )
}
