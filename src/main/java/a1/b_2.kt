@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package a1

import androidx.compose.ui.unit.Constraints

/** Constraints, boxed. */
typealias b_2 = Constraints

/** the packed constraints */
val Constraints.a: Long get() = this.value
