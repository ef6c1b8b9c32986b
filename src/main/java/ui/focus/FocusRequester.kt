/*
 * Searches for focus targets below the modifier nodes registered with a requester.
 * FocusRequesterNode adds itself to requesters in H1 and removes itself in I1, so searchChildren
 * works only after at least one such node has been added. For each registered node, its
 * FocusTarget children are visited and tested against the predicate, and enqueueDefault uses this
 * search to request Enter focus.
 */
package ui.focus

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.FocusDirection.Companion.Enter
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.visitChildren

class FocusRequester() {
    val requesters = mutableVectorOf<RequesterNode>()

    internal fun searchChildren(
        predicate: (FocusTargetNode) -> Boolean
    ): Boolean {
        // Default and Cancel are sentinel instances compared by identity. Either a failed check
        // here or an empty requesters list throws IllegalStateException.
        check(this != Default && this != Cancel) {
            "\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n"
        }
        check(requesters.isNotEmpty()) {
            "\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n"
        }
        // A match ends the search within one requester only; the remaining requesters are still searched.
        var found = false
        requesters.forEach {
            it.node.visitChildren(Nodes.FocusTarget) { focusTargetNode ->
                if (focusTargetNode.Q1().a) {
                    if (predicate(focusTargetNode)) {
                        found = true
                        return@forEach
                    }
                } else {
                    if (ChildFocusSearch.findChildTarget(focusTargetNode, 7, predicate)) {
                        found = true
                        return@forEach
                    }
                }
            }
        }
        return found
    }

    /**
     * Stops at the first target in each requester that accepts Enter focus. Any boolean result is
     * discarded.
     */
    fun enqueueDefault() {
        searchChildren {
            it.requestFocus(Enter)
        }
    }

    /**
     * Three separate instances with no registered nodes, told apart only by reference.
     */
    internal companion object {
        val Default: FocusRequester = FocusRequester()

        val Cancel: FocusRequester = FocusRequester()

        val Unspecified: FocusRequester = FocusRequester()
    }
}
