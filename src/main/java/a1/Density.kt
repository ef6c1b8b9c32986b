package a1

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// Density's members under their minified names; Dp values travel as their Float.

/** roundToPx(dp) */
fun Density.f1(dp: Float): Int = dp.dp.roundToPx()

/** toPx(dp) */
fun Density.V0(dp: Float): Float = dp.dp.toPx()

/** toDp(px), as the Dp's value */
fun Density.y(px: Int): Float = px.toDp().value
