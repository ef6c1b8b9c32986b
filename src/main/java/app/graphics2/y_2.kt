package app.graphics2

import androidx.compose.ui.graphics.Color

/** Compose's Color members, under their minified names. */
object y_2 {
    /** Color.copy(alpha = alpha). */
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
