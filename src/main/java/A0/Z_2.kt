@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package A0

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/** Measurable. */
typealias Z_2 = Measurable

/** measure(constraints), the constraints passed packed */
fun Measurable.O(constraints: Long): Placeable = measure(Constraints(constraints))
