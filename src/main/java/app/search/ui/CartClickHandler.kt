package app.search.ui

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import app.orders.events.HomeActions

/**
 * Kind 0 expects a SearchResultComponent, 1 a HomeActions and any other value a
 * BrandDetailsComponent. A mismatched receiver throws ClassCastException.
 */
class CartClickHandler(private val kind: Int, private val receiver: Any) : (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit {
    override fun invoke(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        // For BrandDetailsComponent the cart click is passed on as onProductClick; the home's
        // cart click is its onAddToCart (its onCartClick() opens the cart tab).
        when (kind) {
            0 -> (receiver as SearchResultComponent).onCartClick(offerId, productId, query, source, position)
            1 -> (receiver as HomeActions).onAddToCart(offerId, productId, query, source, position)
            else -> (receiver as BrandDetailsComponent).onProductClick(offerId, productId, query, source, position)
        }
    }
}
