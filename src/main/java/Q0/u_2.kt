package Q0

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** FontListFontFamily: FontFamily(fonts). */
fun u_2(fonts: List<Font>): FontFamily = FontFamily(fonts)
