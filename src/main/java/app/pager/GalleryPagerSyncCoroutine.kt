package app.pager

import C.b_2
import kotlinx.coroutines.CoroutineScope

/**
 * Copies pagerState.currentPage into the component, which GalleryPhotosLambda then reads as the starting
 * page.
 */
class GalleryPagerSyncCoroutine(
    private val component: ProductReviewGalleryComponent,
    private val pagerState: b_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        component.setCurrentPage(pagerState.currentPage)
    }
}
