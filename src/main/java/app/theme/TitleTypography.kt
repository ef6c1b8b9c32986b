package app.theme

import text.TextStyle2

/**
 * Data class, so two instances are equal only when all twenty-two styles are equal; no style has a
 * default, so every one must be passed.
 */
data class TitleTypography(
    val h2Regular: TextStyle2,
    val h3Regular: TextStyle2,
    val h3Bold: TextStyle2,
    val h3Medium: TextStyle2,
    val h4Regular: TextStyle2,
    val h4DemiBoldDior: TextStyle2,
    val h4Bold: TextStyle2,
    val h4RegularDior: TextStyle2,
    val h4Medium: TextStyle2,
    val h5Regular: TextStyle2,
    val h5Medium: TextStyle2,
    val h5BoldDior: TextStyle2,
    val h5DemiBoldDior: TextStyle2,
    val h6CapsMedium: TextStyle2,
    val h6Medium: TextStyle2,
    val h6RegularFuturaFuturisC: TextStyle2,
    val h6Regular: TextStyle2,
    val h7Regular: TextStyle2,
    val h8Medium: TextStyle2,
    val h8CapsMedium: TextStyle2,
    val h8BoldDior: TextStyle2,
    val h8RegularDior: TextStyle2
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val large: TextStyle2 get() = h3Regular
    val medium: TextStyle2 get() = h4Regular
    val small: TextStyle2 get() = h5Regular
    /** A title at body size (section headers, dialog titles). */
    val body: TextStyle2 get() = h5Medium
    val section: TextStyle2 get() = h4Medium
    val message: TextStyle2 get() = h5Regular
    /** A screen's centred heading, and a value set off from the text around it. */
    val heading: TextStyle2 get() = h3Medium
    val emphasis: TextStyle2 get() = h4Bold
    /** A product card's caps title line. */
    val label: TextStyle2 get() = h6CapsMedium
    /** A dialog's title. */
    val style: TextStyle2 get() = h4Medium
}
