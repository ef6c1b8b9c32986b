/*
 * Fills a lazy row with one product card per product. Each item's content is delegated to
 * ProductsItemContent, which receives all the captured data and callbacks.
 */
package app.cart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import catalog2.ProductId
import catalog2.OfferId
import catalog2.Product

class ManualProductsRowBuilder(
    private val products: List<Product>,
    private val totalAmount: OfferId,
    private val popularProducts: List<ProductId>,
    private val cardStyle: (catalog2.ProductId, Boolean) -> Unit,
    private val onItemClick: (catalog2.OfferId, catalog2.ProductId, catalog2.SearchQueryData?, catalog2.SourceData?, catalog2.PositionData?) -> Unit,
    private val onItemLongClick: (catalog2.OfferId, catalog2.ProductId, catalog2.SearchQueryData?, catalog2.SourceData?, catalog2.PositionData?) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // There is one item per list entry. With a null key, items are identified by position, so
        // reordering products moves state between slots. The content type comes from
        // ListItemLambda built with the product list. The item content is ProductsItemContent
        // wrapped as a tracked composable lambda. Its fixed numeric key lets Compose recognise the
        // same lambda across recompositions. The cast gives it the LazyItemScope receiver form
        // that items expects.
        lazyRow.items(
            count = products.size,
            key = null,
            contentType = ListItemLambda(0, products),
            itemContent = composableLambdaInstance(
                -1091073711,
                true,
                ProductsItemContent(products, totalAmount, popularProducts, cardStyle, onItemClick, onItemLongClick)
            ) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
