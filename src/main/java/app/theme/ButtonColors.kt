package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Button palette, held in CustomColors.button.
 */
data class ButtonColors(
    val primary: Color,
    val stroke: Color,
    val pressedDisabled: Color,
    val pressedText: Color,
    val disabled: Color,
    val invert: Color
) {
    /** The background of an enabled (selected) action button. */
    val standardEnabled: Color get() = primary
    /** The background of a disabled (unselected) action button. */
    val standardDisabled: Color get() = disabled
}
