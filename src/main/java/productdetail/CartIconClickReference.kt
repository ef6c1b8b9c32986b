package productdetail

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.Unit
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * The name and signature only describe the reference; invoke always calls addOfferToCart on the
 * bound controller.
 */
class CartIconClickReference(
    arity: Int, 
    viewModel: ProductDetailsController, 
    owner: Class<*>, 
    name: String, 
    signature: String, 
    flags: Int
) : AdaptedFunctionReference(arity, viewModel, owner, name, signature, flags), Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Any?> {
    /**
     * Throws ClassCastException if the bound receiver is not a ProductDetailsController.
     */
    override fun invoke(
        p1: OfferId,
        p2: ProductId,
        p3: SearchQueryData?,
        p4: SourceData?,
        p5: PositionData?,
    ) {
        (receiver as ProductDetailsController).addOfferToCart(p1.value, p2, p3?.value, p4?.value, p5?.value)
    }
}
