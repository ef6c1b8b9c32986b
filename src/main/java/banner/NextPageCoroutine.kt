/*
 * Animates the pager one page forward, suspending until the scroll finishes.
 */
package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun NextPageCoroutine(
    pagerState: PagerState
) {
    // Page 2 becomes 3; no wrap-around is applied here.
    val nextPage = pagerState.currentPage + 1
    pagerState.animateScrollToPage(nextPage)
}
