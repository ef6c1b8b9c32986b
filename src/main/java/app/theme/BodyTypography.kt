package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Body text styles, named by size and then by weight.
 */
data class BodyTypography(
    val largeBold: TextStyle,
    val regularBold: TextStyle,
    val regularRegular: TextStyle,
    val regularLight: TextStyle,
    val smallBold: TextStyle,
    val smallRegular: TextStyle
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val large: TextStyle get() = largeBold
    val medium: TextStyle get() = regularBold
    val regular: TextStyle get() = regularRegular
    val small: TextStyle get() = smallRegular
    val r: TextStyle get() = regular
    val caption: TextStyle get() = smallRegular
    /** The medium style of a row set off from its neighbours (the personal offers entry). */
    val mediumAccent: TextStyle get() = regularBold
    /** A price and the prices set under it. */
    val primary: TextStyle get() = regularRegular
    val secondary: TextStyle get() = smallRegular
}
