package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Caption text styles. As a data class, equality compares every style.
 */
data class CaptionTypography(
    val smallBold: TextStyle,
    val smallRegular: TextStyle,
    val extraSmallRegular: TextStyle,
    val extraSmallBold: TextStyle,
    val regular: TextStyle,
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val medium: TextStyle get() = regular
    val small: TextStyle get() = smallRegular
}
