/*
 * ThumbnailClickHandler launches this block on every thumbnail click, and it passes its pager
 * state and index to O_2.f.
 */
package app.pager

import A.O_2
import kotlinx.coroutines.CoroutineScope
import A.f

// Scrolls to the target index
class PagerSyncContinuation(private val pagerState: O_2, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { O_2.f(pagerState, index) }
}
