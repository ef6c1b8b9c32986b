package app.ui

import android.view.View
import androidx.compose.runtime.G_2

class AttachListenerDisposable(
    private val view: View,
    private val listener: WindowAttachListener,
) : G_2 {
    /**
     * This removes the listener WindowAttachEffect added, so later attachments no longer update
     * windowState.
     */
    override fun dispose() {
        view.removeOnAttachStateChangeListener(listener)
    }
}
