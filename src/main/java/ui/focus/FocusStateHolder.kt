/*
 * Delegatable node exposing its FocusState and a check that tests focus against an integer flag.
 */
package ui.focus

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.node.DelegatableNode

interface FocusStateHolder : DelegatableNode {

    val focusState: FocusState

    fun hasFocus(focusFlag: Int): Boolean
}
