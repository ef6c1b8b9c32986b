package app.ui.utils

import me.brabebex.replica.common.LoadingError
import app.errors.ErrorHandler
import me.brabebex.replica.single.ReplicaObserver

internal class ReplicaObserver(
    private val observer: ErrorHandler,
    private val flow: ReplicaObserver<Any>
) {
    suspend fun onEvent(event: LoadingError) {
        // Second argument is true when the current value has data.
        observer.handle(event.exception, flow.stateFlow.value.data != null)
    }
}
