package products.ui

import catalog2.OfferId
import catalog2.PositionData as PositionInFeed
import catalog2.ProductId
import catalog2.SearchQueryData as SearchQuery
import catalog2.SourceData as Source

/**
 * Forwards all five arguments unchanged and in order to onProductClick.
 */
internal class ProductClickAdapter(
    private val component: CategoryProductsComponent
) : (OfferId, ProductId?, SearchQuery?, Source?, PositionInFeed?) -> Unit {

    override fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        searchQuery: SearchQuery?,
        source: Source?,
        positionInFeed: PositionInFeed?
    ) {
        component.onProductClick(offerId, productId, searchQuery, source, positionInFeed)
    }
}
