package app.ui.utils

import Ji.c_2
import app.errors.ErrorHandler
import cj.o_2

internal class ReplicaObserver(
    private val observer: ErrorHandler,
    private val flow: o_2<Any?>
) {
    suspend fun onEvent(event: c_2) {
        // Second argument is true when the current value's b is non-null.
        observer.handle(event.b, flow.a().value.b != null)
    }
}
