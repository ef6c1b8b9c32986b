/*
 * Animates the pager to the page held in pageIndex, skipping the scroll when that page is already
 * current.
 */
package app.onboarding3

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal suspend fun PageSyncEffect(pagerState: PagerState, pageIndex: MutableState<Int>) {
    if (pagerState.currentPage != pageIndex.value) {
        pagerState.animateScrollToPage(pageIndex.value)
    }
}
