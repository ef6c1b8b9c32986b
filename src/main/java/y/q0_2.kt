/*
 * Exposes the shared RowScope object, so RowScope modifiers work outside a Row's content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance

/** RowScopeInstance. */
object q0_2 {
    @JvmField
    val a: RowScope = RowScopeInstance
}
