package m0

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke

/** Stroke. */
typealias h_2 = Stroke

/**
 * Stroke(width, miter, cap, join, pathEffect) with defaults (bit n: parameter n was not passed);
 * cap 0 Butt, 1 Round, 2 Square; join 0 Miter, 1 Round, 2 Bevel.
 */
fun h_2(width: Float, miter: Float, cap: Int, join: Int, pathEffect: PathEffect?, defaults: Int): Stroke = Stroke(
    width = if (defaults and 1 != 0) 0f else width,
    miter = if (defaults and 2 != 0) Stroke.DefaultMiter else miter,
    cap = if (defaults and 4 != 0) Stroke.DefaultCap else listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)[cap],
    join = if (defaults and 8 != 0) Stroke.DefaultJoin else listOf(StrokeJoin.Miter, StrokeJoin.Round, StrokeJoin.Bevel)[join],
    pathEffect = if (defaults and 16 != 0) null else pathEffect
)
