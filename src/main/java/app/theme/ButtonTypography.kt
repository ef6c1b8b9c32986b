/*
 * Groups the text styles that buttons of different sizes use.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

data class ButtonTypography(
    val moreButton: TextStyle,
    val mediumLargeButton: TextStyle,
    val smallButton: TextStyle,
    val regularBoldButton: TextStyle
)
