/*
 * Dispose removes exactly the listener instance the effect added, from the same owner's lifecycle.
 */
package app.ui.utils

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverHandle(@JvmField val lifecycleOwner: LifecycleOwner, @JvmField val observer: LifecycleEventListener) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
