package app.theme

import typography.TextStyle2

/**
 * Button text styles, one per button size or kind.
 */
data class ButtonTypography(
    val moreButton: TextStyle2,
    val mediumLargeButton: TextStyle2,
    val smallButton: TextStyle2,
    val regularBoldButton: TextStyle2
)
