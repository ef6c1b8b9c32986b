/*
 * Dispatches a no-argument action by kind. Kinds 0 to 3 cast the receiver and call one method. Any
 * other kind treats the receiver as a FocusInvalidationManager and runs a focus-invalidation pass.
 * That pass reads the active focus target and delivers focus events to the queued event nodes:
 * those on the focused node's ancestor path get a real state, and the rest get Inactive. It ends
 * by invalidating the owner's focus state, clearing both queues and resetting the scheduled flag,
 * so the next pass starts with empty queues.
 */
package app.productlist

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusInvalidationManager
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.internal.throwIllegalStateException
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutNode
import app.detail.ui.ProductsActions
import app.orders.events.HomeActions
import app.norneza.NorneZaMainComponent

class ReceiverActionFunction(private val kind: Int, private val receiver: Any) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> (receiver as ProductListActions).onBackClick()
            1 -> (receiver as ProductsActions).onShowAllProductClicked()
            2 -> (receiver as NorneZaMainComponent).dispose()
            3 -> (receiver as HomeActions).onGiftCardsClick()
            else -> {
                val state = receiver as FocusInvalidationManager
                val node: FocusTargetNode? = state.activeFocusTargetNodeFetcher.get()
                val nodes = state.focusTargetNodes
                val pending = state.focusEventNodes
                if (node == null) {
                    // No focused node: every pending event node becomes inactive
                    val values = pending.elements
                    val metadata = pending.metadata
                    // Each metadata word covers eight element slots. With fewer than two words,
                    // last is negative and the scan is skipped.
                    val last = metadata.size - 2
                    if (last >= 0) {
                        var slot = 0
                        while (true) {
                            var word = metadata[slot]
                            // A word that fails this test is passed over without visiting any of
                            // its slots.
                            if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                                var bit = 8
                                // The final word covers one slot fewer. For slot 0 and last 0, (0
                                // - 0).inv() is -1 and ushr 31 gives 1, so bit is 7. For slot 0
                                // and last 2 it gives 0, so bit stays 8.
                                bit -= (slot - last).inv() ushr 31
                                var i = 0
                                while (i < bit) {
                                    // Only slots whose metadata byte is below 128 are visited;
                                    // shifting by 8 moves to the next slot's byte.
                                    if (word and 255L < 128L) {
                                        val eventNode = values[(slot shl 3) + i] as FocusEventModifierNode
                                        eventNode.onFocusEvent(FocusStateImpl.Inactive)
                                    }
                                    word = word shr 8
                                    ++i
                                }
                                // A shortened count means the final word was just handled, so the
                                // scan ends.
                                if (bit != 8) break
                            }
                            if (slot == last) break
                            ++slot
                        }
                    }
                } else if (node.isAttached) {
                    // The focused node's own invalidation runs only if that node was itself
                    // queued.
                    if (nodes.contains(node)) {
                        node.invalidateFocus()
                    }
                    val focusState = node.focusState
                    if (!node.node.isAttached) {
                        throwIllegalStateException("visitAncestors called on an unattached node")
                    }
                    // Walk the focused node and its ancestors, notifying pending event nodes
                    var current: Modifier.Node? = node.node
                    var layoutNode: LayoutNode? = node.requireLayoutNode()
                    var parentCount = 0
                    while (layoutNode != null) {
                        // Layout nodes whose aggregate kind set lacks these bits are skipped
                        // without walking their modifier chain.
                        if ((layoutNode.nodes.head.aggregateChildKindSet and 5120) != 0) {
                            while (current != null) {
                                val kindSet = current.kindSet
                                if ((kindSet and 5120) != 0) {
                                    if ((kindSet and 1024) != 0) {
                                        // Counts matching nodes reached so far, including the
                                        // focused node itself if it matches.
                                        parentCount++
                                    }
                                    if (current is FocusEventModifierNode && pending.contains(current)) {
                                        // Event nodes met before a second counted node get the
                                        // focused node's state; those higher up get ActiveParent.
                                        if (parentCount <= 1) {
                                            current.onFocusEvent(focusState)
                                        } else {
                                            current.onFocusEvent(FocusStateImpl.ActiveParent)
                                        }
                                        // Removing the node keeps the later sweep from also
                                        // sending it Inactive.
                                        pending.remove(current)
                                    }
                                }
                                current = current.parent
                            }
                        }
                        layoutNode = layoutNode.parent
                        // The walk resumes from the tail of the parent's modifier chain and ends
                        // above the root.
                        current = layoutNode?.nodes?.tail
                    }
                    // Remaining pending event nodes are not on the focused path
                    val values = pending.elements
                    val metadata = pending.metadata
                    val last = metadata.size - 2
                    if (last >= 0) {
                        var slot = 0
                        while (true) {
                            var word = metadata[slot]
                            if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                                var bit = 8
                                bit -= (slot - last).inv() ushr 31
                                var i = 0
                                while (i < bit) {
                                    if (word and 255L < 128L) {
                                        val eventNode = values[(slot shl 3) + i] as FocusEventModifierNode
                                        eventNode.onFocusEvent(FocusStateImpl.Inactive)
                                    }
                                    word = word shr 8
                                    ++i
                                }
                                if (bit != 8) break
                            }
                            if (slot == last) break
                            ++slot
                        }
                    }
                }
                // This also runs when the focused node is detached; no events were delivered then,
                // but the queues are still cleared.
                state.invalidateOwnerFocusState()
                nodes.clear()
                pending.clear()
                state.isInvalidationScheduled = false
            }
        }
    }
}
