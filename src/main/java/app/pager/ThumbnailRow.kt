/*
 * Hands lazyListScope.a the URL count, an IndexedItemInvoker over PhotoUrlFormatter, P.f4_2(1,
 * photoUrls) and a ThumbnailItem wrapped by Z.b_2. Every item shares one list state, scope and
 * pager state.
 */
package app.pager

import A.L_2
import A.O_2
import kotlinx.coroutines.CoroutineScope
import kotlin.Unit

// Fills the thumbnail row with one item per photo URL.
class ThumbnailRow(
    private val photoUrls: List<String>,
    private val lazyListState: C.b_2,
    private val scope: CoroutineScope,
    private val pagerState: O_2,
) : Function1<L_2, Unit> {
    override fun invoke(lazyListScope: L_2) {
        // PhotoUrlFormatter ignores the URL, so index 4 always yields "4 photoUrl".
        lazyListScope.a(
            photoUrls.size,
            app.productsearch.IndexedItemInvoker(PhotoUrlFormatter, photoUrls, 3) as (Int) -> Any,
            P.f4_2(1, photoUrls),
            Z.b_2(-1091073711, ThumbnailItem(photoUrls, lazyListState, scope, pagerState), true),
        )
    }
}
