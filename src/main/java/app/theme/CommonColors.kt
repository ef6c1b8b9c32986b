package app.theme

import app.graphics2.ColorValue

/**
 * Shared palette colors. Each gradient tier is given as an ends color and a middle color.
 */
data class CommonColors (
    val background: ColorValue,
    val backgroundBlackscreen: ColorValue,
    val altBackground: ColorValue,
    val backgroundCard: ColorValue,
    val categoryBackground: ColorValue,
    val primary: ColorValue,
    val invert: ColorValue,
    val negative: ColorValue,
    val goldGradientEnds: ColorValue,
    val goldGradientMiddle: ColorValue,
    val grayGradientEnds: ColorValue,
    val grayGradientMiddle: ColorValue,
    val platinumGradientEnds: ColorValue,
    val platinumGradientMiddle: ColorValue,
    val element: ColorValue,
    val attention: ColorValue
) {
    val error: ColorValue get() = negative
}
