package app.theme

import typography.TextStyle2

/**
 * Caption text styles. As a data class, equality compares every style.
 */
data class CaptionTypography(
    val smallBold: TextStyle2,
    val smallRegular: TextStyle2,
    val extraSmallRegular: TextStyle2,
    val extraSmallBold: TextStyle2,
    val regular: TextStyle2,
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val medium: TextStyle2 get() = regular
    val small: TextStyle2 get() = smallRegular
}
