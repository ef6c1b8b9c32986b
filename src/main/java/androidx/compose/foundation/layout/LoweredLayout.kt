package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

// Layout calls in the shapes lowered code uses, with an explicit composer (y.s0_2, y.m0_2, y.n_2).

/** Spacer(modifier) */
fun Spacer(composer: Composer, modifier: Modifier) = y.s0_2.a(composer, modifier)

/** the measure policy Row uses */
fun rowMeasurePolicy(
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical,
    composer: Composer,
    changed: Int
): MeasurePolicy = y.m0_2.a(horizontalArrangement, verticalAlignment, composer, changed)

/** the measure policy Column uses */
fun columnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
    composer: Composer,
    changed: Int
): MeasurePolicy = y.n_2.a(verticalArrangement, horizontalAlignment, composer, changed)
