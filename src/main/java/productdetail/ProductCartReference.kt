/*
 * Adapts ProductDetailsController.addOfferToCart into a five-argument callback whose owner, name
 * and signature all come from the caller.
 */
package productdetail

import kotlin.jvm.internal.FunctionReferenceImpl
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData

class ProductCartReference(
    arity: Int,
    p: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    p,
    owner,
    name,
    signature,
    flags
), Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Any?> {
    /**
     * Each wrapper is unwrapped to its raw value, and null wrappers pass null. A receiver that is
     * not a ProductDetailsController throws ClassCastException.
     */
    override fun invoke(
        p1: OfferId,
        p2: ProductId?,
        p3: SearchQueryData?,
        p4: SourceData?,
        p5: PositionData?
    ): Unit = (receiver as ProductDetailsController).addOfferToCart(p1.value, p2, p3?.value, p4?.value, p5?.value)
}
