/*
 * Passes isGalleryMode's current value and a GalleryAnimatedContent into
 * androidx.compose.animation.b_2.a, so the flag decides which screen GalleryAnimatedContent draws.
 * The draw is skipped only when the changed bits match 18 and composer.r() allows it. In that case
 * composer.w() runs instead.
 */
package app.pager

import A.O_2
import C.b_2
import Z.c_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import q.y0_2
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.getValue

class GallerySharedTransitionLambda(
    private val isGalleryMode: k0_2<Boolean>,
    private val photoUrls: List<String>,
    private val component: ProductReviewGalleryComponent,
    private val pagerState: b_2,
    private val lazyListState: O_2,
) : (y0_2, h_2, Int) -> Unit {
    override fun invoke(transitionScope: y0_2, composer: h_2, changed: Int) {
        var effectiveChanged = changed
        // Sets bit 4 or bit 2 from composer.K(transitionScope) only when the caller left bits 1 to
        // 3 clear.
        if ((changed and 14) == 0) {
            effectiveChanged = changed or (if (composer.K(transitionScope)) 4 else 2)
        }
        // Recompose unless the inputs are unchanged and the composer allows skipping
        if ((effectiveChanged and 91) != 18 || !composer.r()) {
            androidx.compose.animation.b_2.a(
                isGalleryMode.getValue(),
                null,
                null,
                null,
                null,
                null,
                c_2.c(
                    1358065954,
                    composer,
                    GalleryAnimatedContent(transitionScope, photoUrls, component, pagerState, lazyListState),
                ),
                composer,
                1572864,
                62
            )
            return
        }
        composer.w()
    }
}
