/*
 * Draws a 2 dp scroll track for a LazyListState, with a thumb placed by ScrollIndicatorState's
 * derived progress.
 */
package scrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** How far a list is scrolled through its [count] items, from 0 to 1. */
class ScrollIndicatorState(val count: Int, val progress: State<Float>)

/**
 * The state is remembered per list state and count, so a new count builds a new state.
 */
@Composable
fun rememberScrollIndicatorState(listState: LazyListState, count: Int): ScrollIndicatorState = remember(listState, count) {
    ScrollIndicatorState(count, derivedStateOf {
        // Progress is the first visible index over the last possible first index: with 20 items
        // and 5 visible, index 6 gives 6/15 = 0.4. The divisor is at least 1, so a list that fits
        // on screen stays at 0.
        val last = (count - listState.layoutInfo.visibleItemsInfo.size).coerceAtLeast(1)
        (listState.firstVisibleItemIndex.toFloat() / last).coerceIn(0f, 1f)
    })
}

/** A thin track with a thumb one item long that moves as the list scrolls. */
@Composable
fun ScrollIndicator(
    listState: LazyListState,
    modifier: Modifier,
    state: ScrollIndicatorState,
    orientation: Orientation,
    color: Color,
    trackColor: Color,
) {
    BoxWithConstraints(modifier.then(if (orientation == Orientation.Horizontal) Modifier.height(2.dp) else Modifier.width(2.dp)).background(trackColor)) {
        val length = if (orientation == Orientation.Horizontal) maxWidth else maxHeight
        // The thumb is one item's share of the track: 300 dp over 20 items is 15 dp, and a count
        // of 0 or less gives the full length.
        val thumb = length / state.count.coerceAtLeast(1)
        // The thumb travels over the length left after it: (300 − 15) × 0.4 = 114 dp.
        val offset = (length - thumb) * state.progress.value
        Box(
            if (orientation == Orientation.Horizontal) Modifier.offset(x = offset).width(thumb).fillMaxHeight()
            else Modifier.offset(y = offset).height(thumb).fillMaxWidth(),
        ) { Box(Modifier.matchParentSize().background(color)) }
    }
}
