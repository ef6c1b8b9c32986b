package Q0

import androidx.compose.ui.text.font.FontFamily

/** FontFamily.Companion's generic families, under their minified names. */
object p_2 {
    val b: FontFamily = FontFamily.SansSerif
}
