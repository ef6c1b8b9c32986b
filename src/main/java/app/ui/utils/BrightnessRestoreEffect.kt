/*
 * Disposal half of BrightnessEffect: when disposed, it clears the activity window's brightness
 * override.
 */
package app.ui.utils

import android.app.Activity

internal class BrightnessRestoreEffect(
    private val activity: Activity
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        setScreenBrightness(activity, false)
    }
}
