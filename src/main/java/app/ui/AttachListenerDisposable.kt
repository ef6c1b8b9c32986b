/*
 * Undoes WindowAttachEffect's registration: disposing removes the WindowAttachListener from the
 * view, so it stops updating the window state.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class AttachListenerDisposable(
    private val view: View,
    private val listener: WindowAttachListener,
) : DisposableEffectResult {
    override fun dispose() {
        view.removeOnAttachStateChangeListener(listener)
    }
}
