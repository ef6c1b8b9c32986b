/*
 * Effect body that adds a new LifecycleEventListener to the owner's lifecycle and returns a handle
 * whose dispose removes that same listener. Each run thus adds one observer. A new observer also
 * receives the events leading up to the current lifecycle state.
 */
package app.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class LifecycleObserverEffect(@JvmField val lifecycleOwner: LifecycleOwner, @JvmField val currentOnEvent: MutableState<Function1<Lifecycle.Event, Unit>>) : Lambda<DisposableEffectResult>(1), Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = LifecycleEventListener(currentOnEvent)
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleObserverHandle(lifecycleOwner, observer)
    }
}
