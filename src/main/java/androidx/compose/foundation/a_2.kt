package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** BackgroundKt. */
object a_2 {
    /** Modifier.background(brush, shape, alpha) with defaults (bit 1: shape, bit 2: alpha) */
    @JvmStatic
    fun a(modifier: Modifier, brush: Brush, alpha: Float, defaults: Int): Modifier =
        modifier.background(brush, RectangleShape, if (defaults and 4 != 0) 1f else alpha)

    /** Modifier.background(color, shape) */
    @JvmStatic
    fun b(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)
}
