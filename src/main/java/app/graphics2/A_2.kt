package app.graphics2

import androidx.compose.ui.graphics.Color

/** Compose's Color(...) builders (ColorKt), under their minified names. */
object A_2 {
    /** Color from a 32-bit ARGB int. */
    fun b(color: Int): Color = Color(color)

    /** Color from an ARGB value held in a Long. */
    fun c(color: Long): Color = Color(color)
}
