/*
 * Suspending effect that reports the pager's current page, read when invoke runs, to the
 * controller through onQuantityChange.
 */
package productdetail

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageEffect(
    private val viewModel: ProductDetailsController,
    private val pagerState: PagerState,
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.onQuantityChange(pagerState.currentPage)
    }
}
