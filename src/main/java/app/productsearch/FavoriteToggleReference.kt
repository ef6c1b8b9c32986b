/*
 * Adapts a favorite toggle to SearchResultComponent by unwrapping the ProductId to its value and
 * passing the Boolean through unchanged.
 */
package app.productsearch

import catalog2.ProductId
import app.search.ui.SearchResultComponent

class FavoriteToggleReference(private val receiver: SearchResultComponent) : Function2<ProductId, Boolean, Unit> {
    override fun invoke(p0: ProductId, p1: Boolean) = receiver.onFavoriteViewedProductClick(p0.value, p1)
}
