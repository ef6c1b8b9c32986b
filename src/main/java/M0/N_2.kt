package M0

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** Compose's TextStyle, under the minified name the theme's typography classes use. */
typealias N_2 = TextStyle

/** Builds a theme text style from its size, weight, font family and line height. */
fun N_2(
    size: TextUnit,
    weight: FontWeight,
    fontFamily: FontFamily,
    lineHeight: TextUnit,
    isUnderlined: Boolean = false
): TextStyle = TextStyle(
    fontSize = size,
    fontWeight = weight,
    fontFamily = fontFamily,
    lineHeight = lineHeight,
    textDecoration = if (isUnderlined) TextDecoration.Underline else null
)
