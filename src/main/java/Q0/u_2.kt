package Q0

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** A font family of the given fonts (FontListFontFamily), under its minified name. */
fun u_2(fonts: List<Font>): FontFamily = FontFamily(fonts)
