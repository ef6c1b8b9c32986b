/*
 * Forwards every lifecycle event to whatever function the MutableState holds at that moment, so
 * replacing the value changes the handler without re-registering.
 */
package app.ui.utils

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function1

class LifecycleEventListener(@JvmField val currentOnEvent: MutableState<Function1<Lifecycle.Event, Unit>>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        currentOnEvent.value.invoke(event)
    }
}
