/*
 * Routes a product click to one of two receivers chosen by kind, and passes the same five
 * arguments to it unchanged.
 */
package app.detail.ui

import app.product.ProductsViewModel
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.Unit

/**
 * Bound product click reference: [kind] 0 calls [DetailBarCallbacks.onProductCardClicked],
 * any other kind calls [ProductsViewModel.onProductClick].
 */
internal class ProductClickAdapter(
    private val kind: Int,
    private val delegate: Any
) : Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Unit> {

    override fun invoke(cartId: OfferId, productId: ProductId, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        // Kind 0 casts delegate to DetailBarCallbacks and calls openListProductDetails. Any other
        // kind casts it to ProductsViewModel and calls openProductDetails. A delegate of the other
        // type throws ClassCastException; DetailContentLambda passes kind 0 with a
        // DetailBarCallbacks.
        when (kind) {
            0 -> {
                (delegate as DetailBarCallbacks).openListProductDetails(
                    cartId,
                    productId,
                    query,
                    source,
                    position
                )
            }

            else -> {
                (delegate as ProductsViewModel).openProductDetails(
                    cartId,
                    productId,
                    query,
                    source,
                    position
                )
            }
        }
    }
}
