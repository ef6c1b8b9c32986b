/*
 * Renders the gallery for one photo list. It builds pagerState through g0_2.b and a list state
 * through W_2.a, both starting at component.getCurrentPage(), so pager and list open on the same
 * index. When pagedState holds a PagedState, it attaches onEndReached to request the next page. It
 * then passes both states to GallerySharedTransitionLambda through J0_2.a. Last, it hands
 * pagerState.j() and a GalleryPagerSyncCoroutine to K_2.d.
 */
package app.pager

import A.O_2
import A.W_2
import C.b_2
import C.g0_2
import Z.c_2
import androidx.compose.runtime.K_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import q.J0_2
import androidx.compose.runtime.D
import androidx.compose.runtime.L
import androidx.compose.runtime.getValue

class GalleryPhotosLambda(
    private val component: ProductReviewGalleryComponent,
    private val pagedState: k0_2<Any?>,
    private val isLoadingMore: k0_2<Boolean>,
    private val isGalleryMode: k0_2<Boolean>,
) : (List<String>, Boolean, h_2, Int) -> Unit {
    override fun invoke(photos: List<String>, isLoading: Boolean, composer: h_2, changed: Int) {
        // PhotoCountLambda returns photos.size each time it is called, so the count follows the
        // list given to this invocation.
        val pagerState: b_2 =
            g0_2.b(component.getCurrentPage(), PhotoCountLambda(photos), composer, 0, 2)
        val lazyListState: O_2 = W_2.a(component.getCurrentPage(), composer, 0, 2)
        composer.L(381347580)
        val pagedValue: Any? = pagedState.getValue()
        // The safe cast makes any other value, null included, skip the end-of-list hook, while the
        // L/D group still opens and closes.
        val pagedStateWrapper: PagedState<*>? = pagedValue as? PagedState<*>
        if (pagedStateWrapper != null) {
            // component::onLoadNext is the callback that fetches more photos once the list end is
            // reached.
            lazyListState.onEndReached(
                pagedStateWrapper,
                isLoadingMore.getValue(),
                component::onLoadNext,
                composer,
                64,
            )
        }
        composer.D()
        J0_2.a(
            null,
            c_2.c(
                -1704221985,
                composer,
                GallerySharedTransitionLambda(isGalleryMode, photos, component, pagerState, lazyListState),
            ),
            composer,
            48,
        )
        K_2.d(
            composer,
            pagerState.j(),
            GalleryPagerSyncCoroutine(component, pagerState),
        )
    }
}
