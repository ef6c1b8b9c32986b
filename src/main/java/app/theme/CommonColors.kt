/*
 * Holds the theme's shared background, accent, gradient and state colours, with error and warning
 * read through aliases.
 */
package app.theme

import androidx.compose.ui.graphics.Color

data class CommonColors (
    val background: Color,
    val backgroundBlackscreen: Color,
    val altBackground: Color,
    val backgroundCard: Color,
    val categoryBackground: Color,
    val primary: Color,
    val invert: Color,
    val negative: Color,
    val goldGradientEnds: Color,
    val goldGradientMiddle: Color,
    val grayGradientEnds: Color,
    val grayGradientMiddle: Color,
    val platinumGradientEnds: Color,
    val platinumGradientMiddle: Color,
    val element: Color,
    val attention: Color
) {
    /**
     * Reads negative, so error and negative always give the same colour.
     */
    val error: Color get() = negative
    /** A warning's background (a shop's few-products banner). */
    val warning: Color get() = attention
}
