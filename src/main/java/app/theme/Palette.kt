package app.theme

import app.graphics2.ColorValue

/**
 * The colours that screens read by role rather than by group (CustomColors.palette): each is one
 * of the palette groups' colours.
 */
class Palette(private val colors: CustomColors) {
    val accent: ColorValue get() = colors.common.primary
    val surface: ColorValue get() = colors.common.backgroundBlackscreen
    val background: ColorValue get() = colors.common.background
    /** The map's square buttons (my location, zoom): the gray gradient's ends, as the map's zoom buttons. */
    val buttonBackground: ColorValue get() = colors.common.grayGradientEnds

    /** The swiped cart line's actions: delete on the negative colour, favourite on the like colour. */
    val deleteBackground: ColorValue get() = colors.common.negative
    val favoriteBackground: ColorValue get() = colors.icon.buttonCartLike

    /** The loyalty tiers' own colours: Gold, Black and Platinum. */
    val tierPrimary: ColorValue get() = colors.common.goldGradientMiddle
    val tierSecondary: ColorValue get() = colors.common.grayGradientMiddle
    val tierTertiary: ColorValue get() = colors.common.platinumGradientMiddle
}
