/*
 * Chooses which gallery screen to draw for one state of an animated switch. A true flag calls
 * PageScreens.showHeader with the transition scope, URLs, component, pager state and the animated
 * scope. A false flag calls PageScreens.showPageList, which also receives the list state.
 */
package app.pager

import A.O_2
import C.b_2
import androidx.compose.runtime.h_2
import androidx.compose.animation.AnimatedContentScope
import q.y0_2
import androidx.compose.runtime.D
import androidx.compose.runtime.L

class GalleryAnimatedContent(
    private val transitionScope: y0_2,
    private val photoUrls: List<String>,
    private val component: ProductReviewGalleryComponent,
    private val pagerState: b_2,
    private val lazyListState: O_2,
) : (AnimatedContentScope, Boolean, h_2, Int) -> Unit {
    /**
     * Each branch sits between composer.L with its own key and composer.D, so the two screens
     * never share a group.
     */
    override fun invoke(animatedContentScope: AnimatedContentScope, isGalleryMode: Boolean, composer: h_2, index: Int) {
        if (isGalleryMode) {
            composer.L(1406257700)
            PageScreens.showHeader(
                transitionScope,
                photoUrls,
                component,
                pagerState,
                animatedContentScope,
                composer,
                33344,
            )
            composer.D()
            // The return after closing the first group keeps the list branch from also running
            // when the flag is true.
            return
        }
        composer.L(1406375035)
        PageScreens.showPageList(
            transitionScope,
            pagerState,
            lazyListState,
            component,
            photoUrls,
            animatedContentScope,
            composer,
            299008,
        )
        composer.D()
    }
}
