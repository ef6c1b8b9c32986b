package banner

import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.coroutines.flow.FlowCollector
import catalog2.Banner
import catalog2.ViewType
import androidx.compose.foundation.pager.PagerState

@OptIn(ExperimentalFoundationApi::class)
internal class AutoScrollCollector(
    private val banners: List<Banner>,
    private val pager: PagerState,
) :
    FlowCollector<Int> {

    /**
     * The emitted value is ignored. The pager's current page is read again at emit time.
     */
    override suspend fun emit(value: Int) {
        // Modulo keeps the index within the banner list, for example page 5 of 4 gives 1.
        val index = pager.currentPage % banners.size
        // Video banners are not advanced automatically.
        if (banners[index].type != ViewType.Video) {
            NextPageCoroutine(pager)
        }
    }
}
