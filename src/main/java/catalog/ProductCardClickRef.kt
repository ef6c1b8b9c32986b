/*
 * Adapts CatalogActions.onProductCardClick to a Function5. It always unwraps offerId, unwraps
 * query, source and position only when they are non-null, and keeps productId wrapped, matching
 * CartClickRef argument for argument.
 */
package catalog

import kotlin.jvm.functions.Function5
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

class ProductCardClickRef(
    val receiver: CatalogActions,
) : Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Any?> {
    override fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ): Any? {
        receiver.onProductCardClick(offerId.value, productId, query?.value, source?.value, position?.value)
        // Always returns Unit, because Function5 declares an Any? result.
        return Unit
    }
}
