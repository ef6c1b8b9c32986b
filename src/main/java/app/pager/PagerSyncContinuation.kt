package app.pager

import A.O_2
import ii.H_2
import A.f

// Scrolls to the target index
class PagerSyncContinuation(private val pagerState: O_2, private val index: Int) : suspend (H_2) -> Unit {
    /**
     * This makes the same call as PagerScrollContinuation, and the scope argument is unused.
     */
    override suspend fun invoke(scope: H_2) { O_2.f(pagerState, index) }
}
