/*
 * A lazy-list item that shows a pull-to-refresh content widget driven by the paged list state,
 * with the popular-products grid as its content. Dismiss and refresh requests go to the shared
 * ShopActions. The actions, the product ids and the offer state are passed on to
 * PopularProductsLambda, which reads the offer state when it runs.
 */
package app.cart

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.ui.utils.PagedState
import cart.main.ShopActions
import catalog2.OfferId
import catalog2.ProductId
import kotlin.jvm.internal.Lambda

class ProductsListItemLambda(
    val listState: State<PagedState>,
    val actions: ShopActions,
    val products: List<ProductId>,
    val valueState: State<OfferId>,
) : Lambda<Unit>(3),
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        it: LazyItemScope,
        p2: Composer,
        p3: Int,
    ) {
        // When the flags masked with 0x51 equal 16 and the composer is skipping, nothing is
        // re-emitted. The item scope is never read.
        if (p3 and 0x51 == 16 && p2.skipping) {
            p2.skipToGroupEnd()
            return
        }
        // listState.value is read during composition, so a change in the paged state recomposes
        // this item. isLoadingMore is fixed at false, and a new PopularProductsLambda is wrapped
        // under a fixed key on every run.
        PullRefreshLceWidget(
            modifier = Modifier.padding(top = 20.dp),
            value = listState.value,
            onDismissRequest = { actions.dismissSheet() },
            onRefresh = { actions.refreshPage() },
            isLoadingMore = false,
            footer = ListEmpty,
            content = composableLambda(p2, 1708698237, true, PopularProductsLambda(actions, products, valueState)),
            composer = p2,
            changed = 1772552,
            defaultsChanged = 16,
        )
    }
}
