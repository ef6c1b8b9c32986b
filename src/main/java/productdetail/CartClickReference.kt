/*
 * Turns a cart click into a five-argument callback bound to the receiver p. Callers pass an
 * OfferId, a ProductId, search query data, source data and position data as one function value.
 * The kind chosen at construction sets the owner class and name the reference reports, and on each
 * call it also picks which receiver method runs.
 */
package productdetail

import kotlin.jvm.internal.FunctionReferenceImpl
import products.ui.CategoryProductsComponent
import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData

// Kind 1 refers to the category list, any other kind to the product details
class CartClickReference(val kind: Int, p: Any?) : FunctionReferenceImpl(
    5,
    p,
    if (kind == 1) CategoryProductsComponent::class.java else ProductDetailsController::class.java,
    if (kind == 1) "onCartClick" else "onCartIconClick",
    if (kind == 1) "onCartClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V"
    else "onCartIconClick-e8DGyAI(JLcom/valnodor/mobileapp/core/common_domain/ProductId;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
    0
), Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Any?> {
    /**
     * The result is Unit whichever branch runs, so the Any? result type of Function5 always holds
     * Unit.
     */
    override fun invoke(
        p1: OfferId,
        p2: ProductId?,
        p3: SearchQueryData?,
        p4: SourceData?,
        p5: PositionData?
    ): Unit {
        when (kind) {
            // The value-class wrappers are unwrapped to raw values, and a null wrapper passes null
            // through the safe call. A receiver of another type throws ClassCastException.
            0 -> (receiver as ProductDetailsController).addOfferToCart(p1.value, p2, p3?.value, p4?.value, p5?.value)
            else -> (receiver as CategoryProductsComponent).onProductSecondaryClick(p1, p2, p3, p4, p5)
        }
    }
}
