/*
 * Auto-advances a banner pager: it watches the current page, and once a page has stayed unchanged
 * for three seconds, AutoScrollCollector decides whether to scroll on.
 */
package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import catalog2.Banner

@OptIn(ExperimentalFoundationApi::class, FlowPreview::class)
internal suspend fun CoroutineScope.AutoScrollBannersCoroutine(
    pagerState: PagerState,
    banners: List<Banner>
) {
    // Each page change restarts the 3000 ms debounce, so a manual swipe delays auto-scroll. Page 0
    // is emitted at 3 s, which scrolls to page 1, and page 1 is emitted around 6 s. The collect
    // suspends until the scope is cancelled.
    snapshotFlow { pagerState.currentPage }.debounce(3000L).collect(AutoScrollCollector(banners, pagerState))
}
