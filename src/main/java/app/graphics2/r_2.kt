package app.graphics2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Compose's Brush, whose Companion (a_2) builds gradients, under its minified names. */
object r_2 {
    object a_2 {
        /** Brush.linearGradient(colorStops, start, end); start and end are packed Offsets. */
        fun b(colorStops: Array<Pair<Float, Color>>, start: Long, end: Long): Brush =
            Brush.linearGradient(*colorStops, start = unpackOffset(start), end = unpackOffset(end))

        /** Brush.linearGradient(colors) with the default start, end and tile mode. */
        fun a(defaults: Int, colors: List<Color>): Brush = Brush.linearGradient(colors)

        private fun unpackOffset(packed: Long): Offset =
            Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    }
}
