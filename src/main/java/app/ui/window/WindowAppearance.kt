package app.ui.window

import androidx.core.view.WindowCompat
import android.view.View
import android.view.Window

/**
 * Changes the appearance of the bars of a window.
 *
 * @param view view shown in the window
 * @param window window to change, or null when there is none
 */
class WindowAppearance(
        val view: View,
        val window: Window?
) {

    // Controller to use, only present when there is a window.
    val controller = window?.let { WindowCompat.getInsetsController(it, view) }

    /**
     * Whether the status bar draws dark content (light status bars); with no window it reads
     * false and setting it does nothing.
     */
    var statusBarDarkContentEnabled: Boolean
        get() = controller?.isAppearanceLightStatusBars ?: false
        set(value) = setLightStatusBars(value)

    /**
     * Method to set the status bar to light or not.
     */
    fun setLightStatusBars(lightOnes: Boolean) {
        // controller is null exactly when window is null, so with no window this call is skipped
        // and nothing changes.
        if (controller == null) return
        controller.isAppearanceLightStatusBars = lightOnes
    }
}
