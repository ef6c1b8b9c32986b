package app.theme

import app.graphics2.ColorValue

/**
 * Button palette, held in CustomColors.button.
 */
data class ButtonColors(
    val primary: ColorValue,
    val stroke: ColorValue,
    val pressedDisabled: ColorValue,
    val pressedText: ColorValue,
    val disabled: ColorValue,
    val invert: ColorValue
) {
    /** The background of an enabled (selected) action button. */
    val standardEnabled: ColorValue get() = primary
    /** The background of a disabled (unselected) action button. */
    val standardDisabled: ColorValue get() = disabled
}
