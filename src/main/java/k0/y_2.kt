package k0

import androidx.compose.ui.graphics.Color

/**
 * Color: the boxing call, copy(alpha) and the Companion's colours (the instance's value field
 * takes the name a, so they start at b).
 */
object y_2 {
    val b: Color = Color.Black
    val c: Color = Color.DarkGray
    val d: Color = Color.Gray
    val e: Color = Color.LightGray
    val f: Color = Color.White
    val g: Color = Color.Red
    val h: Color = Color.Green
    val i: Color = Color.Blue
    val j: Color = Color.Yellow
    val k: Color = Color.Cyan
    val l: Color = Color.Magenta
    val m: Color = Color.Transparent
    val n: Color = Color.Unspecified

    /** Color.box-impl */
    operator fun invoke(color: Color): Color = color

    /** color.copy(alpha = alpha) */
    @JvmStatic
    fun b(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}
