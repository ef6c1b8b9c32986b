/*
 * Runs the stored callback when Compose disposes this effect result.
 */
package app.catalog.ui4

import androidx.compose.runtime.DisposableEffectResult

class CallbackObserver(val callback: () -> Unit) : DisposableEffectResult {

    override fun dispose() {
        callback()
    }
}
