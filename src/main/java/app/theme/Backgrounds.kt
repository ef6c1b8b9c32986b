package app.theme

import app.graphics2.ColorValue

/**
 * The surfaces the cart's lowered sheets read by role (CustomColors.backgrounds, .background): the
 * dialog, a row, a product image, a secondary surface and an image's loading placeholder, each one
 * of the palette groups' colours.
 */
class Backgrounds(private val colors: CustomColors) {
    val dialog: ColorValue get() = colors.common.background
    val background: ColorValue get() = colors.common.backgroundCard
    val imageBackground: ColorValue get() = colors.common.altBackground
    val secondary: ColorValue get() = colors.common.altBackground
    val placeholder: ColorValue get() = colors.common.backgroundCard
}

val CustomColors.backgrounds: Backgrounds get() = Backgrounds(this)

val CustomColors.background: Backgrounds get() = Backgrounds(this)
