/*
 * Forwards a cart-icon click's five arguments, unchanged and in order, to
 * DetailBarCallbacks.openSuggestedProductDetails.
 */
package app.detail.ui

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.Unit

/**
 * Bound reference to [DetailBarCallbacks.onCartIconClicked].
 */
internal class ProductCardClickAdapter(
    private val delegate: DetailBarCallbacks
) : Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Unit> {

    /**
     * Null query, source and position pass through as null; nothing is checked or given a default
     * here.
     */
    override fun invoke(cartId: OfferId, productId: ProductId, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        delegate.openSuggestedProductDetails(
            cartId,
            productId,
            query,
            source,
            position
        )
    }
}
