package app.pager

import ii.H_2

// Animates to the target page
class ThumbnailScrollContinuation(private val lazyListState: C.b_2, private val index: Int) : suspend (H_2) -> Unit {
    /**
     * This acts on the thumbnail list state, not the pager; scope is unused.
     */
    override suspend fun invoke(scope: H_2) { lazyListState.animateScrollToPage(index) }
}
