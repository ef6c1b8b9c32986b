/*
 * Fills the product grid. It first adds one item keyed "itemsCounter" using CounterSpan and
 * ItemsCounterContent, then adds one item per product, each rendered by ProductItemContent.
 * Because the items are added in that order, the counter comes before product index 0.
 */
package catalog

import B.S_2
import B.Z_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k0_2
import catalog2.ProductsData
import androidx.compose.runtime.d

class CatalogGridContent(
    private val catalog: ProductsData,
    private val gridScope: Z_2,
    private val listState: h0_2,
    private val selectedIds: b0.t_2<Long>,
    private val component: CatalogActions,
    private val clickHandler: k0_2<*>,
    private val cartState: k0_2<*>,
    private val favoriteState: k0_2<*>
) : Function1<S_2, Unit> {

    override fun invoke(lazyGridScope: S_2) {
        val counterContent = ItemsCounterContent(0, catalog)
        val counterLambda = Z.b_2(-521298130, counterContent, true)
        S_2.e(lazyGridScope, "itemsCounter", CounterSpan.INSTANCE, counterLambda, 4)

        val products = catalog.products
        val size = products.size
        val productKey = ProductKey.INSTANCE
        // Keys are supplied only when ProductKey.INSTANCE is non-null; otherwise the items are
        // added without a key.
        val key = if (productKey != null) IndexedProductKey(productKey, 0, products) else null
        val contentType = ProductContentType(0, products)

        // The item count and the list given to ProductItemContent come from the same products
        // list, so every index an item receives lies inside that list.
        lazyGridScope.d(
            size,
            key,
            contentType,
            Z.b_2(
                1229287273,
                ProductItemContent(
                    products = products,
                    gridScope = gridScope,
                    listState = listState,
                    selectedIds = selectedIds,
                    component = component,
                    clickHandler = clickHandler,
                    cartState = cartState,
                    favoriteState = favoriteState
                ),
                true
            )
        )
    }
}
