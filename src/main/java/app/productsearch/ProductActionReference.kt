/*
 * Product-click adapter that unwraps the optional wrapper values into their raw values. Each one
 * stays null when its wrapper is null, and all are forwarded to one of two receivers.
 */
package app.productsearch

import catalog2.OfferId
import catalog2.ProductId
import app.search.ui.SearchResultComponent

class ProductActionReference(private val kind: Int, private val receiver: Any) :
    Function5<OfferId, ProductId, FilterQuery?, SourceData?, PositionData?, Unit> {
    override fun invoke(productIdV: OfferId, productIdV2: ProductId, searchQueryV: FilterQuery?, sourceListV: SourceData?, positionV: PositionData?) {
        val offerId = productIdV.value
        val productId = productIdV2
        val searchQuery = searchQueryV?.value
        val sourceList = sourceListV?.value
        val position = positionV?.value
        // Kind 0 calls onCartClick on a SearchResultComponent. Any other kind calls onProductClick
        // on a RecentViewedProductsLambda, so receiver must have the matching type.
        if (kind == 0) {
            (receiver as SearchResultComponent).onCartClick(offerId, productId, searchQuery, sourceList, position)
        } else {
            (receiver as RecentViewedProductsLambda).onProductClick(offerId, productId, searchQuery, sourceList, position)
        }
    }
}
