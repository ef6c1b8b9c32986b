/*
 * Wraps a component as the five-argument click callback a product card expects, forwarding every
 * argument unchanged to onProductClick.
 */
package products.ui

import catalog2.OfferId
import catalog2.PositionData as PositionInFeed
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData as Source

/**
 * The aliases PositionInFeed and Source here name catalog2's PositionData and SourceData.
 */
internal class ProductClickAdapter(
    private val component: CategoryProductsComponent
) : (OfferId, ProductId?, SearchQueryData?, Source?, PositionInFeed?) -> Unit {

    override fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        searchQuery: SearchQueryData?,
        source: Source?,
        positionInFeed: PositionInFeed?
    ) {
        component.onProductClick(offerId, productId, searchQuery, source, positionInFeed)
    }
}
