/*
 * ThumbnailClickHandler launches this block only when the list's currentPage differs from the
 * clicked index.
 */
package app.pager

import kotlinx.coroutines.CoroutineScope

// Animates to the target page
class ThumbnailScrollContinuation(private val lazyListState: C.b_2, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { lazyListState.animateScrollToPage(index) }
}
