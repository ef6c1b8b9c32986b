/*
 * Adapts a product card's five-argument click callback to the category screen's eight-argument
 * tracking method.
 */
package app.categoryinfo

import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData

/**
 * Forwards a product card click to [CategoryScreen.trackProductClick] without ad data.
 */
internal class ProductClickForwarder :
    Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Unit> {
    private val `$component`: CategoryScreen
    constructor(componentimpl: CategoryScreen) : super() {
        this.`$component` = componentimpl
    }
    override operator fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ): Unit {
        // The first five arguments pass through in order, and the last three are always null, so
        // clicks routed here never carry that extra data.
        `$component`.trackProductClick(offerId,
            productId,
            query,
            source,
            position,
            null,
            null,
            null)
    }
}
