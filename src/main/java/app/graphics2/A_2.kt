package app.graphics2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.compositeOver

/** Compose's Color(...) builders (ColorKt), under their minified names. */
object A_2 {
    /** Color from a 32-bit ARGB int. */
    fun b(color: Int): Color = Color(color)

    /** Color from an ARGB value held in a Long. */
    fun c(color: Long): Color = Color(color)

    /** Color(red, green, blue, alpha, colorSpace). */
    fun a(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace): Color =
        Color(red, green, blue, alpha, colorSpace)

    /** color.compositeOver(background). */
    fun f(color: Color, background: Color): Color = color.compositeOver(background)
}
