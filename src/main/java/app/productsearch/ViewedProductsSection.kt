/*
 * Lazy-list item that wraps the viewed-products content in a pull-refresh loading widget driven by
 * loadingState. Refresh is turned off. The loading and failed callbacks are built from the view
 * model, and ViewedProductsList is the content lambda that receives the ProductsData.
 */
package app.productsearch

import catalog2.OfferId
import catalog2.ProductId
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.banner2.PullRefreshLceWidget
import app.search.ui.SearchResultComponent
import app.ui.utils.LazyItemScope
import app.ui.utils.PagedState

class ViewedProductsSection(
    private val loadingState: MutableState<PagedState>,
    private val viewModel: SearchResultComponent,
    private val productId: OfferId,
    private val items: List<ProductId>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p0: LazyItemScope, p1: Composer, p2: Int) {
        // The widget is redrawn unless the flags show no change and the composer is skipping.
        if ((p2 and 0b1010001) != 0b0010000 || !p1.skipping) {
            PullRefreshLceWidget(
                state = loadingState.value,
                loading = ActionCallback(0, viewModel),
                failed = ReviewButton(1, viewModel),
                modifier = Modifier.fillMaxWidth(),
                refreshEnabled = false,
                placeholder = null,
                content = rememberComposableLambda(2147482180, p1, ViewedProductsList(viewModel, productId, items)),
                parent = p1,
                changed = 0b110000000110000001000,
                changed1 = 0b110000,
            )
        } else { p1.skipToGroupEnd() }
    }
}
