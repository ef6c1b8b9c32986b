/*
 * Passes a loading error's exception to the error handler, telling it whether the observer's
 * current state already holds data.
 */
package app.ui.utils

import app.errors.ErrorHandler
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.paged.PagedReplicaObserver

internal suspend fun ObserveErrorSuspend(
    it: LoadingError,
    errorHandler: ErrorHandler,
    state: PagedReplicaObserver<Any>
) {
    val exception = it.exception
    errorHandler.handle(
        exception,
        state.stateFlow.value.data != null
    )
}
