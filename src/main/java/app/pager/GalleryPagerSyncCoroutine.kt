package app.pager

import C.b_2
import ii.H_2

/**
 * Copies pagerState.currentPage into the component, which GalleryPhotosLambda then reads as the starting
 * page.
 */
class GalleryPagerSyncCoroutine(
    private val component: ProductReviewGalleryComponent,
    private val pagerState: b_2,
) : suspend (H_2) -> Unit {
    override suspend fun invoke(scope: H_2) {
        component.setCurrentPage(pagerState.currentPage)
    }
}
