/*
 * Singleton predicate that calls hasFocus(7) on a FocusStateHolder, which is imported here under
 * the alias FocusTargetNode.
 */
package ui.focus

import ui.focus.FocusStateHolder as FocusTargetNode

object FocusTargetQuery : (FocusTargetNode) -> Boolean {
    override fun invoke(node: FocusTargetNode) = node.hasFocus(7)
}
