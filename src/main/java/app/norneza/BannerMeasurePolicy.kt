/*
 * Measures one child with its width constraints enlarged by twice 16.dp (rounded to pixels for the
 * current density), and reports the child's measured size as the layout's own size.
 */
package app.norneza

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

// Lets the content measure 16.dp wider on each side than the incoming constraints allow.
internal val BannerMeasurePolicy =
    { layout: MeasureScope, measurable: Measurable, constraints: Constraints ->
        val night = with(layout) { 16.dp.roundToPx() }
        val placeable : Placeable =
            measurable.measure(constraints = constraints.offset(night * 2, 0))
        layout.layout(
            placeable.width,
            placeable.height
        ) {
            // The reported width can exceed the parent's maximum. Compose then centers the
            // oversized layout in its slot, so the content overhangs equally on both sides.
            placeable.place(IntOffset.Zero)
        }
    }
