package core

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer

/**
 * Whether a grid item plays its appearance animation: only items that come into view while the
 * grid scrolls (the first screen appears without it). The label names the item.
 */
object ItemFilter {
    @JvmStatic
    fun isVisible(gridState: LazyGridState, label: String, animateOnScroll: Boolean, composer: Composer, changed: Int): Boolean =
        animateOnScroll && (gridState.isScrollInProgress || gridState.firstVisibleItemIndex > 0)
}
