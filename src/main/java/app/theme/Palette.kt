package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The colours that screens read by role rather than by group (CustomColors.palette): each is one
 * of the palette groups' colours.
 */
class Palette(private val colors: CustomColors) {
    val accent: Color get() = colors.common.primary
    val surface: Color get() = colors.common.backgroundBlackscreen
    val background: Color get() = colors.common.background
    /** The map's square buttons (my location, zoom): the gray gradient's ends, as the map's zoom buttons. */
    val buttonBackground: Color get() = colors.common.grayGradientEnds

    /** The swiped cart line's actions: delete on the negative colour, favourite on the like colour. */
    val deleteBackground: Color get() = colors.common.negative
    val favoriteBackground: Color get() = colors.icon.buttonCartLike

    /** The loyalty tiers' own colours: Gold, Black and Platinum. */
    val tierPrimary: Color get() = colors.common.goldGradientMiddle
    val tierSecondary: Color get() = colors.common.grayGradientMiddle
    val tierTertiary: Color get() = colors.common.platinumGradientMiddle
}
