/*
 * Forwards a five-argument call to openProductDetails on the receiver, which must be a
 * ProductsViewModel. The offer id is unwrapped to its value and the product id is passed still
 * wrapped. The three optional wrappers are unwrapped with a null check, so a missing search query,
 * source or position arrives as null instead of failing.
 */
package app.product

import kotlin.Unit
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.FunctionReferenceImpl
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData

class ProductActionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Unit> {

    override fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        origin: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        (receiver as ProductsViewModel).openProductDetails(
            offerId.value,
            productId,
            origin?.value,
            source?.value,
            position?.value,
        )
    }
}
