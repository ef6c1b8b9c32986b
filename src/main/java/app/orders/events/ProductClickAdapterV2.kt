/*
 * Forwards five untyped arguments to HomeActions.onProductClick exactly as ProductClickAdapter
 * does: a non-null OfferId first, then an optional ProductId, SearchQueryData, SourceData and
 * PositionData.
 */
package app.orders.events

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

class ProductClickAdapterV2(private val receiver: HomeActions) : Function5<Any?, Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ) {
        receiver.onProductClick(
            p1 as OfferId,
            p2 as ProductId?,
            p3 as SearchQueryData?,
            p4 as SourceData?,
            p5 as PositionData?
        )
    }
}
