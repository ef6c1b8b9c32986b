/*
 * Passes a lambda that reads pagerState.currentPage to e1_2.i and collects the result with
 * PageChangeCollector. Each page value emitted first selects the review that owns that page's
 * photo. It then launches PagerScrollContinuation for that page unless the list already shows that
 * row at offset zero. Scroll jobs run in the constructor's scope, not in the scope handed to
 * invoke.
 */
package app.pager

import A.O_2
import C.b_2
import androidx.compose.runtime.e1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class GalleryContentCoroutine(
    private val pagerState: b_2,
    private val component: ProductReviewGalleryComponent,
    private val photoUrls: List<String>,
    private val lazyListState: O_2,
    private val scope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (e1_2.i(
            CurrentPageLambda(pagerState),
        )).collect(
            PageChangeCollector(
                component,
                photoUrls,
                lazyListState,
                scope,
            ),
        )
    }

    /**
     * Reads currentPage on every call, so each read sees the page as it is at that moment.
     */
    private class CurrentPageLambda(private val pagerState: b_2) : Function0<Int> {
        public override fun invoke(): Int = pagerState.currentPage
    }

    private class PageChangeCollector(
        private val component: ProductReviewGalleryComponent,
        private val photoUrls: List<String>,
        private val lazyListState: O_2,
        private val scope: CoroutineScope,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            component.selectReviewByPhotoUrl(photoUrls.get(value))
            // Only pages below the URL count go on to the visibility check and the scroll launch.
            if (value < photoUrls.size) {
                val layoutInfo = lazyListState.layoutInfo
                // A visible item for this page whose offset is zero needs no scroll
                if (layoutInfo.visibleItemsInfo.any { it.index == value }) {
                    // Worked case: for value 3, if row 3 is visible at offset 0, emit returns. If
                    // that row sits at offset -40, PagerScrollContinuation(lazyListState, 3) is
                    // launched.
                    val visibleItem =
                        layoutInfo.visibleItemsInfo
                            .firstOrNull {
                                it.index == value
                            }
                    if ((visibleItem?.offset ?: 0) == 0) {
                        return
                    }
                }
                // Reached when no row for the page is visible or its offset is non-zero.
                ii.h_2.b(
                    scope,
                    null,
                    null,
                    PagerScrollContinuation(lazyListState, value),
                    3,
                )
            }
        }
    }
}
