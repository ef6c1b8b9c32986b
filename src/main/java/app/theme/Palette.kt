package app.theme

import app.graphics2.ColorValue

/**
 * The colours that screens read by role rather than by group (CustomColors.palette): each is one
 * of the palette groups' colours.
 */
class Palette(private val colors: CustomColors) {
    val accent: ColorValue get() = colors.common.primary
    val surface: ColorValue get() = colors.common.backgroundBlackscreen

    /** The loyalty tiers' own colours: Gold, Black and Platinum. */
    val tierPrimary: ColorValue get() = colors.common.goldGradientMiddle
    val tierSecondary: ColorValue get() = colors.common.grayGradientMiddle
    val tierTertiary: ColorValue get() = colors.common.platinumGradientMiddle
}
