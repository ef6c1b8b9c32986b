package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/** OffsetKt. */
object d_2 {
    /** Modifier.offset(offset) */
    @JvmStatic
    fun a(modifier: Modifier, offset: Density.() -> IntOffset): Modifier = modifier.offset(offset)

    /** Modifier.offset(x, y) with defaults */
    @JvmStatic
    fun c(modifier: Modifier, x: Float, y: Float, defaults: Int): Modifier = modifier.offset(
        x = if (defaults and 1 != 0) 0.dp else x.dp,
        y = if (defaults and 2 != 0) 0.dp else y.dp
    )
}
