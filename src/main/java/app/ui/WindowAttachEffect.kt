/*
 * Disposable-effect body that keeps windowState pointing at the view's window. It registers a
 * WindowAttachListener for later attaches, reads the window at once if the view is already
 * attached, and returns the disposable that unregisters the listener.
 */
package app.ui

import android.view.View
import android.view.Window
import androidx.compose.runtime.H_2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.k0_2
import e1.C_2
import e1.a

class WindowAttachEffect(
    private val view: View,
    private val windowState: k0_2<Window?>,
) : (H_2) -> DisposableEffectResult {

    override fun invoke(effect: H_2): DisposableEffectResult {
        val listener = WindowAttachListener(view, windowState)
        view.addOnAttachStateChangeListener(listener)
        // Adding the listener does not report the current state, so an already attached view needs
        // this immediate read.
        if (view.isAttachedToWindow) {
            windowState.value = (view.parent as? C_2)?.a()
            windowState.value?.let { setupSystemBars(view, it) }
        }
        return AttachListenerDisposable(view, listener)
    }
}
