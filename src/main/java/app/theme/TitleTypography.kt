package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * Data class, so two instances are equal only when all twenty-two styles are equal; no style has a
 * default, so every one must be passed.
 */
data class TitleTypography(
    val h2Regular: TextStyle,
    val h3Regular: TextStyle,
    val h3Bold: TextStyle,
    val h3Medium: TextStyle,
    val h4Regular: TextStyle,
    val h4DemiBoldDior: TextStyle,
    val h4Bold: TextStyle,
    val h4RegularDior: TextStyle,
    val h4Medium: TextStyle,
    val h5Regular: TextStyle,
    val h5Medium: TextStyle,
    val h5BoldDior: TextStyle,
    val h5DemiBoldDior: TextStyle,
    val h6CapsMedium: TextStyle,
    val h6Medium: TextStyle,
    val h6RegularFuturaFuturisC: TextStyle,
    val h6Regular: TextStyle,
    val h7Regular: TextStyle,
    val h8Medium: TextStyle,
    val h8CapsMedium: TextStyle,
    val h8BoldDior: TextStyle,
    val h8RegularDior: TextStyle
) {
    /** The size names that screens read: each is the theme's own style of that size. */
    val large: TextStyle get() = h3Regular
    val medium: TextStyle get() = h4Regular
    val small: TextStyle get() = h5Regular
    val m: TextStyle get() = medium
    /** A title at body size (section headers, dialog titles). */
    val body: TextStyle get() = h5Medium
    val section: TextStyle get() = h4Medium
    val subheading: TextStyle get() = h5Medium
    val message: TextStyle get() = h5Regular
    /** A screen's centred heading, and a value set off from the text around it. */
    val heading: TextStyle get() = h3Medium
    val emphasis: TextStyle get() = h4Bold
    /** A product card's caps title line. */
    val label: TextStyle get() = h6CapsMedium
    /** A dialog's title. */
    val style: TextStyle get() = h4Medium
}
