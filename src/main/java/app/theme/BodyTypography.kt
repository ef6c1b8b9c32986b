package app.theme

import typography.TextStyle2

/**
 * Body text styles, named by size and then by weight.
 */
data class BodyTypography(
    val largeBold: TextStyle2,
    val regularBold: TextStyle2,
    val regularRegular: TextStyle2,
    val regularLight: TextStyle2,
    val smallBold: TextStyle2,
    val smallRegular: TextStyle2
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val large: TextStyle2 get() = largeBold
    val medium: TextStyle2 get() = regularBold
    val regular: TextStyle2 get() = regularRegular
    val small: TextStyle2 get() = smallRegular
    val caption: TextStyle2 get() = smallRegular
    /** The medium style of a row set off from its neighbours (the personal offers entry). */
    val mediumAccent: TextStyle2 get() = regularBold
    /** A price and the prices set under it. */
    val primary: TextStyle2 get() = regularRegular
    val secondary: TextStyle2 get() = smallRegular
}
