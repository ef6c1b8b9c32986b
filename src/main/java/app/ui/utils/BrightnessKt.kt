/*
 * Keeps the screen at full brightness while the calling composable is shown: entering composition
 * sets the window's brightness override to full, and leaving it clears the override through
 * BrightnessRestoreEffect.
 */
package app.ui.utils

import android.app.Activity
import android.view.WindowManager

@androidx.compose.runtime.Composable
fun BrightnessEffect() {
    androidx.compose.ui.platform.LocalContext.current.let {
        // Outside an Activity (for example in a preview context) the function returns and never
        // changes brightness.
        val activity = it as? Activity ?: return
        androidx.compose.runtime.DisposableEffect(Unit) {
            setScreenBrightness(activity, true)
            BrightnessRestoreEffect(activity = activity)
        }
    }
}

internal fun setScreenBrightness(activity: Activity, enabled: Boolean) {
    with(activity.window) {
        // The attributes are assigned back to the window because that assignment is what makes the
        // window apply the new brightness.
        attributes = attributes.apply {
            screenBrightness = if (enabled) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }
}
