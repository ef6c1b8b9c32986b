/*
 * On each attach, stores the window taken from the view's parent, or null when the parent isn't a
 * C_2, and calls setupSystemBars only when a window was found. Detaching leaves windowState
 * unchanged.
 */
package app.ui

import android.view.View
import android.view.Window
import androidx.compose.runtime.k0_2
import e1.C_2
import e1.a

class WindowAttachListener(
    private val view: View,
    private val windowState: k0_2<Window?>,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        windowState.value = (view.parent as? C_2)?.a()
        windowState.value?.let { setupSystemBars(view, it) }
    }
    override fun onViewDetachedFromWindow(v: View) { }
}
