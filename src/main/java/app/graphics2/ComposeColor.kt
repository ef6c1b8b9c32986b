package app.graphics2

import androidx.compose.ui.graphics.Color

/** Compose's Color companion members, under the names the callers use. */
object ComposeColor {
    /** Color.Black */
    val black: Color = Color.Black

    /** Color.White */
    val BorderShape: Color = Color.White

    /** color.copy(alpha = alpha) */
    fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
