package productdetail

import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Bound reference that adapts ProductDetailsController.addOfferToCart to the five-argument click
 * callback.
 */
internal class CartIconClickAdapter : AdaptedFunctionReference, Function5<OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?, Any?> {
    private val variant: Int

    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        // This constructor accepts any receiver; invoke casts it and throws ClassCastException
        // unless it is a ProductDetailsController.
        variant = 1
    }

    constructor(viewModel: ProductDetailsController) : super(
        5,
        viewModel,
        ProductDetailsController::class.java,
        "addOfferToCart",
        "onCartIconClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
        0
    ) {
        // Variant only records which constructor ran; both branches of invoke make the same call.
        variant = 0
    }

    override fun invoke(p1: OfferId, p2: ProductId, p3: SearchQueryData?, p4: SourceData?, p5: PositionData?) {
        // Both variants forward to the bound controller's cart icon handler.
        when (variant) {
            0 -> (receiver as ProductDetailsController).addOfferToCart(p1.value, p2, p3?.value, p4?.value, p5?.value)
            else -> (receiver as ProductDetailsController).addOfferToCart(p1.value, p2, p3?.value, p4?.value, p5?.value)
        }
    }
}
