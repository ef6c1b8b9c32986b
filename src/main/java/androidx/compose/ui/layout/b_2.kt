package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Constraints

/** LayoutModifierKt. */
object b_2 {
    /**
     * Modifier.layout(measure); measure is lowered code taking (MeasureScope, Measurable, boxed
     * Constraints) and answering the MeasureResult.
     */
    @JvmStatic
    fun a(modifier: Modifier, measure: (MeasureScope, Measurable, Constraints) -> Any): Modifier =
        modifier.layout { measurable, constraints -> measure(this, measurable, constraints) as MeasureResult }
}
