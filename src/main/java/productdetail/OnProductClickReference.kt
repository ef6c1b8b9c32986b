package productdetail

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

/**
 * The five-argument click callback given to ProductsSection. It passes every argument to the
 * controller's addItem, the typed ones as their raw values.
 */
private class OnProductClickReference(private val receiver: ProductDetailsController) : Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Unit> {


    override fun invoke(offerId: OfferId, productId: ProductId, searchQuery: SearchQueryData?, source: SourceData?, position: PositionData?) {
        receiver.addItem(offerId.value, productId, searchQuery?.value, source?.value, position?.value)
    }
}
