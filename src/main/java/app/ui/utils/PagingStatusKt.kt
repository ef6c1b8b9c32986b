/*
 * Fires a load-more callback for a LazyGridState when the grid's last item is visible, and when a
 * next key exists, only while the grid is being scrolled forward. LazyGridState.onEndReached lets
 * this happen only while paging is enabled and idle. loadMoreIndicator holds its state in
 * remembered values inside replaceable groups. The composer matches those slots by position, so
 * the group keys and call order must stay the same between compositions. Both functions register
 * restart lambdas that re-run them with the captured arguments.
 */
package app.ui.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.K_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import me.brabebex.replica.paged.PagedLoadingStatus

/**
 * Slot masks: state 14, callback 112, third slot 896, requireScroll 7168. A value of 2 marks same,
 * 4 marks changed and 0 marks unknown.
 */
fun loadMoreIndicator(state: LazyGridState, callback: () -> Unit, requireScroll: Boolean, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-2055844765)
    var dirty = changed
    // An empty slot is filled by asking the composer whether the value differs from last time.
    if ((dirty and 14) == 0) {
        dirty = dirty or if (restartComposer.changed(state)) 4 else 2
    }
    if ((dirty and 112) == 0) {
        dirty = dirty or if (restartComposer.changedInstance(callback)) 32 else 16
    }
    if ((dirty and 896) == 0) {
        dirty = dirty or if (restartComposer.changed(3)) 256 else 128
    }
    if ((dirty and 7168) == 0) {
        dirty = dirty or if (restartComposer.changed(requireScroll)) 2048 else 1024
    }
    // All slots same with bit 0 clear masks to 1170 and allows a skip. A state slot of 4 gives
    // 1168, so the body runs.
    if ((dirty and 5851) != 1170 || !restartComposer.skipping) {
        restartComposer.startReplaceableGroup(24400190)
        val stateChanged = (dirty and 14) == 4
        var rememberedValue = restartComposer.rememberedValue()
        // The derived at-end state survives recompositions and is recreated only for a changed
        // grid state.
        if (stateChanged || rememberedValue === Composer.Empty) {
            // An empty grid has no last visible item, so null is compared with -1 and the result
            // is false.
            rememberedValue = derivedStateOf { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index == state.layoutInfo.totalItemsCount - 1 }
            restartComposer.updateRememberedValue(rememberedValue)
        }
        val atEnd = rememberedValue as State<*>
        restartComposer.endReplaceableGroup()
        restartComposer.startReplaceableGroup(24408073)
        val shouldShow: Boolean = if (atEnd.value as Boolean) {
            if (requireScroll) {
                restartComposer.startReplaceableGroup(-218231271)
                restartComposer.startReplaceableGroup(-693088762)
                // For an unchanged slot, 2 xor 6 = 4, so the composer check is skipped. For a
                // changed slot, (dirty and 6) == 4 invalidates directly.
                val stateBits = dirty and 14 xor 6
                val indexInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var rememberedValue2 = restartComposer.rememberedValue()
                if (indexInvalid || rememberedValue2 === Composer.Empty) {
                    // Starts at the current index, so the first read sees no movement and reports
                    // false.
                    rememberedValue2 = mutableIntStateOf(state.firstVisibleItemIndex)
                    restartComposer.updateRememberedValue(rememberedValue2)
                }
                val previousIndex = rememberedValue2 as MutableIntState
                restartComposer.endReplaceableGroup()
                restartComposer.startReplaceableGroup(-693085811)
                val offsetInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var rememberedValue3 = restartComposer.rememberedValue()
                if (offsetInvalid || rememberedValue3 === Composer.Empty) {
                    rememberedValue3 = mutableIntStateOf(state.firstVisibleItemScrollOffset)
                    restartComposer.updateRememberedValue(rememberedValue3)
                }
                val previousOffset = rememberedValue3 as MutableIntState
                restartComposer.endReplaceableGroup()
                restartComposer.startReplaceableGroup(-693082966)
                val directionInvalid = (stateBits > 4 && restartComposer.changed(state)) || (dirty and 6) == 4
                var rememberedValue4 = restartComposer.rememberedValue()
                if (directionInvalid || rememberedValue4 === Composer.Empty) {
                    // Updates the stored position as it reads, so each evaluation compares against the
                    // previous one; the index decides first, the offset only within the same item.
                    rememberedValue4 = derivedStateOf {
                        val forward = if (previousIndex.intValue != state.firstVisibleItemIndex) previousIndex.intValue < state.firstVisibleItemIndex
                            else previousOffset.intValue < state.firstVisibleItemScrollOffset
                        // Example: index 3 to 5 is forward; index 4 with offset 40 to 10 is
                        // backward.
                        previousIndex.intValue = state.firstVisibleItemIndex
                        previousOffset.intValue = state.firstVisibleItemScrollOffset
                        forward
                    }
                    restartComposer.updateRememberedValue(rememberedValue4)
                }
                val scrollingForward = rememberedValue4 as State<*>
                restartComposer.endReplaceableGroup()
                // Being at the end is not enough here; isScrollInProgress must also be true.
                val result = (scrollingForward.value as Boolean) && state.isScrollInProgress
                restartComposer.endReplaceableGroup()
                result
            } else {
                // With no next key, the end alone triggers.
                true
            }
        } else {
            false
        }
        restartComposer.endReplaceableGroup()
        if (shouldShow) {
            val key = Unit
            restartComposer.startReplaceableGroup(24411054)
            // A changed callback slot (32) builds a new block so the newest callback is the one
            // invoked.
            val callbackChanged = (dirty and 112) == 32
            var rememberedValueN = restartComposer.rememberedValue()
            if (callbackChanged || rememberedValueN === Composer.Empty) {
                val onEndReachedEffect: suspend CoroutineScope.() -> Unit = { callback.invoke() }
                rememberedValueN = onEndReachedEffect
                restartComposer.updateRememberedValue(rememberedValueN)
            }
            @Suppress("UNCHECKED_CAST")
            val block = rememberedValueN as suspend CoroutineScope.() -> Unit
            restartComposer.endReplaceableGroup()
            K_2.d(restartComposer, key, block)
        }
    } else {
        // All inputs are unchanged, so the composer reuses the previous output for the whole
        // group.
        restartComposer.skipToGroupEnd()
    }
    // LoadMoreIndicatorLambda repeats this call with the same arguments, and the caller's flags
    // with the lowest bit set.
    restartComposer.endRestartGroup()?.updateScope(LoadMoreIndicatorLambda(state, callback, requireScroll, changed))
}

/**
 * Skips the indicator while disabled or when the fetch status is not None. requireScroll is true
 * only when nextKey is non-null.
 */
fun LazyGridState.onEndReached(pagedState: PagedState<*>, enabled: Boolean, callback: () -> Unit, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(644115740)
    if (enabled && pagedState.fetchState == PagedLoadingStatus.None) {
        val requireScroll = pagedState.nextKey != null
        val shifted = changed shr 6
        // Moves the callback slot from mask 7168 down to 112 and keeps the receiver slot. For
        // example, 2|1024 becomes 2|16.
        loadMoreIndicator(this, callback, requireScroll, restartComposer, (changed and 14) or (shifted and 112) or (shifted and 896))
    }
    // OnEndReachedLambda re-runs this with the captured grid, paged state, enabled flag and
    // callback.
    restartComposer.endRestartGroup()?.updateScope(OnEndReachedLambda(this, pagedState, enabled, callback, changed))
}
