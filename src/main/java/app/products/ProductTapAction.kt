/*
 * Binds one product to a five-argument click callback so it can be fired with no arguments. A null
 * category or variant is sent as null instead of being wrapped.
 */
package app.products

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import norneza.DiorProduct

class ProductTapAction(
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
