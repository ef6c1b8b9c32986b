/*
 * Fills a lazy list with one item per ordered product. ProductListItemContent draws each product
 * item with the favourite and product-click adapters. When gifts exist, the list then gets a title
 * item and one clickable row per gift, and each gift row calls toggleHandler. With no gifts,
 * neither the title nor any gift row is added.
 */
package app.catalog.ui3

import P.f4_2
import app.orders.DetailedOrderGift
import app.orders.OrderDetailsProduct
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

class LazyListContent(
    private val items: List<OrderDetailsProduct>,
    private val recommendations: List<DetailedOrderGift>,
    private val onFavoriteClick: FavoriteClickAdapter,
    private val onProductAction: CatalogActionAdapter,
    private val toggleHandler: () -> Unit,
) : (A.L_2) -> Unit {
    override fun invoke(
        lazyListScope: A.L_2,
    ) {
        val products = items
        val size = products.size
        // The product count given here also bounds the index that ProductListItemContent reads
        // from items.
        val contentType = f4_2(2, products)
        val itemContent = ProductListItemContent(products, onFavoriteClick, onProductAction)
        lazyListScope.a(size, null, contentType, Z.b_2(-1091073711, itemContent, true))

        val recommendations = this.recommendations
        if (!recommendations.isEmpty()) {
            A.L_2.b(lazyListScope, null, CatalogLambdas.itemTitleLambda, 3)
            val recommendationsSize = recommendations.size
            // Every gift row reports the same null content type.
            val recommendationContentType: (Int) -> Any? = NullResultLambda
            // Each gift row opens the gifts' sheet.
            val recommendationContent: (A.f_2, Int, androidx.compose.runtime.Composer, Int) -> Unit = { _, index, composer, _ ->
                ProductDetailsRow(Modifier.clickable(onClick = toggleHandler), recommendations[index], composer, 0)
            }
            lazyListScope.a(
                recommendationsSize,
                null,
                recommendationContentType,
                Z.b_2(-632812321, recommendationContent, true)
            )
        }
    }
}
