@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a1

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

/** ConstraintsKt. */
object c_2 {
    /** Constraints.offset(horizontal, vertical), the constraints packed */
    @JvmStatic
    fun i(horizontal: Int, vertical: Int, constraints: Long): Long = Constraints(constraints).offset(horizontal, vertical).value
}
