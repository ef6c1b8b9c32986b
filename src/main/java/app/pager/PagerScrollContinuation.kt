package app.pager

import A.O_2
import ii.H_2
import A.f

/**
 * Holds the pager state and target index for a launched coroutine; the scope argument is unused.
 */
class PagerScrollContinuation(private val pagerState: O_2, private val index: Int) : suspend (H_2) -> Unit {
    override suspend fun invoke(scope: H_2) { O_2.f(pagerState, index) }
}
