package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The surfaces the cart's lowered sheets read by role (CustomColors.backgrounds, .background): the
 * dialog, a row, a product image, a secondary surface and an image's loading placeholder, each one
 * of the palette groups' colours.
 */
class Backgrounds(private val colors: CustomColors) {
    val dialog: Color get() = colors.common.background
    val background: Color get() = colors.common.backgroundCard
    val imageBackground: Color get() = colors.common.altBackground
    val secondary: Color get() = colors.common.altBackground
    val placeholder: Color get() = colors.common.backgroundCard
}

val CustomColors.backgrounds: Backgrounds get() = Backgrounds(this)

val CustomColors.background: Backgrounds get() = Backgrounds(this)
