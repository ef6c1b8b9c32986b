/*
 * Serves both as a permission-result callback and as an event listener. A grant result reaches the
 * executor inside a coroutine on the activity's lifecycleScope. Each event goes to owner first,
 * then to delegate.
 */
package app.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.permissions.SinglePermissionRequestExecutor
import ii.launch
import listeners.Event
import listeners.EventSource
import results.ResultCallback

class CallbackPair(
    private val owner: Any,
    private val delegate: Any,
) : EventSource.Listener, ResultCallback {

    /**
     * o must be a Boolean, owner a ComponentActivity and delegate the executor, or a cast throws
     * before anything is launched.
     */
    override fun onResult(o: Any?) {
        val isGranted = o as Boolean
        val activity = owner as ComponentActivity
        val executor = delegate as SinglePermissionRequestExecutor
        activity
            .lifecycleScope
            .launch {
                executor.onComplete(isGranted)
            }
    }

    override fun onEvent(event: Event) {
        (owner as EventSource.Listener).onEvent(event)
        (delegate as EventSource.Listener).onEvent(event)
    }
}
