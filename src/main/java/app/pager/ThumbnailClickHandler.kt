package app.pager

import A.O_2
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

class ThumbnailClickHandler(
    private val lazyListState: C.b_2,
    private val index: Int,
    private val scope: CoroutineScope,
    private val pagerState: O_2,
) : Function0<Unit> {
    override fun invoke() {
        // The list call is skipped when currentPage already equals index, but the pager call always
        // launches.
        if (lazyListState.currentPage != index) ii.h_2.b(scope, null, null, ThumbnailScrollContinuation(lazyListState, index), 3)
        ii.h_2.b(scope, null, null, PagerSyncContinuation(pagerState, index), 3)
    }
}
