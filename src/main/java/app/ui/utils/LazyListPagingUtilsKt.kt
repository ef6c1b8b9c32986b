/*
 * Fires a load-more callback for a LazyListState once the last item is visible, and when a next
 * key exists, only while the list is scrolled forward. onEndReached checks that paging is enabled
 * and idle. It then passes the state, the callback and a requireScroll flag to loadMoreIndicator,
 * with the change flags remapped. loadMoreIndicator keeps remembered derived states for "at end"
 * and "moving forward", and the direction state rewrites two remembered int states each time it is
 * read. Each function registers a restart lambda so the runtime can re-run it with the captured
 * arguments.
 */
package app.ui.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.K_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import me.brabebex.replica.paged.PagedLoadingStatus

/**
 * Each parameter owns a 3-bit slot of changed: state uses mask 14, callback 112, the third slot
 * 896 and requireScroll 7168. In a slot, 2 means same, 4 means changed and 0 means unknown.
 */
fun loadMoreIndicator(state: LazyListState, callback: () -> Unit, requireScroll: Boolean, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(1093440947)
    var dirty = changed
    // A zero slot means the caller passed no information, so the composer is asked and the slot
    // becomes 4 or 2.
    if ((dirty and 14) == 0) {
        dirty = dirty or if (restartComposer.changed(state)) 4 else 2
    }
    if ((dirty and 112) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(callback)) 32 else 16
    }
    if ((dirty and 896) == 0) {
        dirty = dirty or if (restartComposer.changed(6)) 256 else 128
    }
    if ((dirty and 7168) == 0) {
        dirty = dirty or if (restartComposer.changed(requireScroll)) 2048 else 1024
    }
    // If every slot reads same and bit 0 is clear, the masked value is 2+16+128+1024 = 1170, and
    // the body is skipped when the composer allows. A changed state writes 4 instead of 2, the
    // masked value drops to 1168, and the body runs.
    if ((dirty and 5851) != 1170 || !restartComposer.skipping) {
        restartComposer.startReplaceableGroup(24400350)
        val stateChanged = (dirty and 14) == 4
        var value = restartComposer.rememberedValue()
        // The at-end state is rebuilt only when the state slot reads 4; otherwise the remembered
        // one is reused.
        if (stateChanged || value === Composer.Empty) {
            // With no visible items, lastOrNull is null, so the result is false even for an empty
            // list (null never equals -1).
            value = derivedStateOf { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index == state.layoutInfo.totalItemsCount - 1 }
            restartComposer.updateRememberedValue(value)
        }
        val atEnd = value as State<*>
        restartComposer.endReplaceableGroup()
        restartComposer.startReplaceableGroup(24408233)
        val shouldShow: Boolean = if (atEnd.value as Boolean) {
            if (requireScroll) {
                restartComposer.startReplaceableGroup(993271145)
                restartComposer.startReplaceableGroup(-693088602)
                // XOR with 6 turns a slot of 2 into 4, so an unchanged state skips the composer
                // check. A slot of 4 is caught directly by (dirty and 6) == 4.
                val stateBits = dirty and 14 xor 6
                val indexInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var value2 = restartComposer.rememberedValue()
                if (indexInvalid || value2 === Composer.Empty) {
                    // Seeded with the current index, so the first direction read compares the
                    // position with itself and gives false until the list moves.
                    value2 = mutableIntStateOf(state.firstVisibleItemIndex)
                    restartComposer.updateRememberedValue(value2)
                }
                val previousIndex = value2 as MutableIntState
                restartComposer.endReplaceableGroup()
                restartComposer.startReplaceableGroup(-693085651)
                val offsetInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var value3 = restartComposer.rememberedValue()
                if (offsetInvalid || value3 === Composer.Empty) {
                    value3 = mutableIntStateOf(state.firstVisibleItemScrollOffset)
                    restartComposer.updateRememberedValue(value3)
                }
                val previousOffset = value3 as MutableIntState
                restartComposer.endReplaceableGroup()
                restartComposer.startReplaceableGroup(-693082806)
                val directionInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var value4 = restartComposer.rememberedValue()
                if (directionInvalid || value4 === Composer.Empty) {
                    value4 = derivedStateOf {
                        // Same check as the grid's (ListStateUpdater mode 0): index first, then the offset.
                        val forward = if (previousIndex.intValue != state.firstVisibleItemIndex) previousIndex.intValue < state.firstVisibleItemIndex
                            else previousOffset.intValue < state.firstVisibleItemScrollOffset
                        // Example: index 3 then 5 gives true; same index with offset 40 then 10
                        // gives false.
                        previousIndex.intValue = state.firstVisibleItemIndex
                        previousOffset.intValue = state.firstVisibleItemScrollOffset
                        forward
                    }
                    restartComposer.updateRememberedValue(value4)
                }
                val scrollingForward = value4 as State<*>
                restartComposer.endReplaceableGroup()
                // At the end, this path triggers only while a scroll is running forward. A list
                // resting at its end yields false.
                val result = (scrollingForward.value as Boolean) && state.isScrollInProgress
                restartComposer.endReplaceableGroup()
                result
            } else {
                // Without requireScroll, reaching the last item is enough.
                true
            }
        } else {
            false
        }
        restartComposer.endReplaceableGroup()
        if (shouldShow) {
            val key = Unit
            restartComposer.startReplaceableGroup(24411214)
            // The block is rebuilt only when the callback slot reads 32, so a new callback
            // instance gets a block that calls it.
            val callbackChanged = (dirty and 112) == 32
            var value5 = restartComposer.rememberedValue()
            if (callbackChanged || value5 === Composer.Empty) {
                val onEndReachedEffect: suspend CoroutineScope.() -> Unit = { callback.invoke() }
                value5 = onEndReachedEffect
                restartComposer.updateRememberedValue(value5)
            }
            @Suppress("UNCHECKED_CAST")
            val block = value5 as suspend CoroutineScope.() -> Unit
            restartComposer.endReplaceableGroup()
            K_2.d(restartComposer, key, block)
        }
    } else {
        // Nothing changed and skipping is allowed, so the group is reused as is.
        restartComposer.skipToGroupEnd()
    }
    // endRestartGroup returns null when no restart is needed. Otherwise the lambda keeps the
    // original arguments and the caller's changed flags, not dirty.
    restartComposer.endRestartGroup()?.updateScope(LoadMoreIndicatorListLambda(state, callback, requireScroll, changed))
}



/**
 * When disabled or when the fetch status is not None, loadMoreIndicator is not composed and no
 * callback fires. A non-null nextKey makes the end check also require forward scrolling.
 */
fun LazyListState.onEndReached(pagedState: PagedState<*>, enabled: Boolean, callback: () -> Unit, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-340955028)
    if (enabled && pagedState.fetchState == PagedLoadingStatus.None) {
        val requireScroll = pagedState.nextKey != null
        // The receiver slot stays at mask 14, and the callback slot (mask 7168) moves down 6 bits
        // to mask 112. For example, changed 4|2048 becomes 4|32. The requireScroll slot stays 0,
        // so it is asked fresh.
        val shifted = changed shr 6
        loadMoreIndicator(this, callback, requireScroll, restartComposer, (changed and 14) or (shifted and 112) or (shifted and 896))
    }
    // PagedLoadingLambda re-runs this call with the stored flags and the lowest bit set.
    restartComposer.endRestartGroup()?.updateScope(PagedLoadingLambda(this, pagedState, enabled, callback, changed))
}
