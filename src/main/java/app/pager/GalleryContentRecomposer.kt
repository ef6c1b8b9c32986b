/*
 * Holds the arguments of one gallery screen and, when invoked with a composer, calls
 * PageScreens.showPageList again with those same arguments and the new composer.
 */
package app.pager

import A.O_2
import androidx.compose.runtime.h_2
import kotlin.Unit
import q.y0_2
import androidx.compose.animation.AnimatedContentScope

// Re-invokes the gallery content composable with the captured arguments.
class GalleryContentRecomposer(
    private val imageLoader: y0_2,
    private val lazyListState: C.b_2,
    private val pagerState: O_2,
    private val onPhotoClick: HomeComposables,
    private val photoUrls: List<String>,
    private val pagerConfig: AnimatedContentScope,
    private val changedFlags: Int,
) : Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, slotTableChanged: Int) {
        // The stored flags are ORed with 1 before being passed through K.n_2.d, so a stored value
        // of 4 goes in as 5.
        PageScreens.showPageList(imageLoader, lazyListState, pagerState, onPhotoClick, photoUrls, pagerConfig, composer, K.n_2.d(changedFlags or 1))
    }
}
