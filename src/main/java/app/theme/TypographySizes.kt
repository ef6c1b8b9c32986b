package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/*
 * The size names that many screens read from the theme (body.regular, title.large, ...), each the
 * theme's own style of that size.
 */

val BodyTypography.large: TextStyle get() = largeBold
val BodyTypography.medium: TextStyle get() = regularBold
val BodyTypography.regular: TextStyle get() = regularRegular
val BodyTypography.small: TextStyle get() = smallRegular

val TitleTypography.large: TextStyle get() = h3Regular
val TitleTypography.medium: TextStyle get() = h4Regular
val TitleTypography.small: TextStyle get() = h5Regular

val CaptionTypography.medium: TextStyle get() = regular
val CaptionTypography.small: TextStyle get() = smallRegular

/** The text colour on the inverted (dark) surfaces. */
val TextColors.inverse: Color get() = invert
