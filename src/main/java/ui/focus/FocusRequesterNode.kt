/*
 * Modifier node that adds itself to its FocusRequester's requesters in H1 and removes itself in
 * I1. focusRequester must be assigned before either call.
 */
package ui.focus

import androidx.compose.ui.Modifier

internal class FocusRequesterNode : Modifier.Node(), RequesterNode {

    lateinit var focusRequester: FocusRequester

    override fun H1() {
        focusRequester.requesters.add(this)
    }

    override fun I1() {
        focusRequester.requesters.remove(this)
    }
}
