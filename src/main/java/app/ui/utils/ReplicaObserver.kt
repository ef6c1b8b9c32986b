package app.ui.utils

import Ji.c_2
import app.errors.ErrorHandler
import cj.o_2

internal class ReplicaObserver(
    private val observer: ErrorHandler,
    private val flow: o_2<Any>
) {
    suspend fun onEvent(event: c_2) {
        // Second argument is true when the current value has data.
        observer.handle(event.exception, flow.stateFlow.value.data != null)
    }
}
