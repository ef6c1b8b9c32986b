/*
 * Reads a focusOwner reference reached from a focus target through a chain of nullable properties.
 */
package ui.focus

import androidx.compose.ui.focus.FocusTargetNode

object FocusNodes {
    fun notifyFocusOwner(node: FocusTargetNode) {
        node.a_6.h?.m?.o?.focusOwner
    }
}
