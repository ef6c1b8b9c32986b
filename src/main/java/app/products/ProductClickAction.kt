/*
 * Wraps a click callback as a no-argument action for one product. Invoking it passes the offer and
 * product ids and no search data. Category becomes source data and variant becomes position data,
 * each only when it is non-null.
 */
package app.products

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import norneza.DiorProduct

class ProductClickAction(
    val onClick: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    val product: DiorProduct,
    val category: String?,
    val variant: String?
) : () -> Unit {
    override fun invoke() {
        onClick(
            product.offerId,
            product.productId,
            null,
            category?.let { SourceData(it) },
            variant?.let { PositionData(it) }
        )
    }
}
