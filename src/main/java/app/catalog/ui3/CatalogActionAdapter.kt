/*
 * Adapts one five-argument product-click callback to two receivers chosen by kind. Kind 0 passes
 * the typed values unchanged to CatalogCallbacks.onProductClick. Any other kind unwraps each
 * wrapper to its value, with null staying null, and calls
 * NorneZaCategoryComponent.onShortProductClicked.
 */
package app.catalog.ui3

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import app.norneza.category.NorneZaCategoryComponent

/**
 * OrderDetailsContent builds this as CatalogActionAdapter(0, callbacks), so product card clicks
 * return to the same callbacks object.
 */
class CatalogActionAdapter(
    val kind: Int,
    val receiver: Any,
) : (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit {
    override fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        // Kind 0 requires a CatalogCallbacks receiver, and any other kind a
        // NorneZaCategoryComponent. A mismatch throws ClassCastException on invoke, not on
        // construction.
        when (kind) {
            0 -> (receiver as CatalogCallbacks).onProductClick(
                offerId,
                productId,
                query,
                source,
                position,
            )

            else -> (receiver as NorneZaCategoryComponent).onShortProductClicked(
                offerId.value,
                productId,
                query?.value,
                source?.value,
                position?.value,
            )
        }
    }
}
