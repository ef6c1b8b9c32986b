/*
 * Packs several zero-argument click handlers into one function reference, and kind chooses which
 * no-arg method invoke calls and on which receiver type. The primary constructor fills the
 * reference's owner, name and signature from the companion lookups for that kind. The secondary
 * constructor takes that metadata from its caller and fixes kind to 5.
 */
package productdetail

import app.category.ui2.CategoryViewModel
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import app.orders.events.HomeActions
import kotlin.jvm.internal.FunctionReferenceImpl
import app.detail.ui.ProductsActions
import cart.main.ShopActions

class ClickActionReference : FunctionReferenceImpl, () -> Unit {

    /**
     * Set by both constructors; invoke reads it on every call to pick the target method.
     */
    private val kind: Int

    constructor(kind: Int, receiver: Any?) : super(
        0,
        receiver,
        ownerOf(kind),
        nameOf(kind),
        signatureOf(kind),
        0
    ) {
        this.kind = kind
    }

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        // Any kind of 5 or more reaches the else branch of invoke. So this reference always calls
        // onLoadMore on a BrandDetailsComponent receiver, whatever owner, name and signature were
        // passed in.
        kind = 5
    }

    override fun invoke() {
        when (kind) {
            // Each cast throws ClassCastException if the bound receiver is not the type this kind
            // expects.
            0 -> (receiver as ProductDetailsController).onDiorImagePagerClick()
            1 -> (receiver as ProductsActions).onShareClick()
            2 -> (receiver as ShopActions).onSelectAllProductsClick()
            3 -> (receiver as HomeActions).onFaqClick()
            4 -> (receiver as CategoryViewModel).onAllProductsClick()
            else -> (receiver as BrandDetailsComponent).onLoadMore()
        }
    }

    private companion object {
        // Reference metadata per kind; any other kind describes the product details controller
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            1 -> ProductsActions::class.java
            2 -> ShopActions::class.java
            3 -> HomeActions::class.java
            4 -> CategoryViewModel::class.java
            else -> ProductDetailsController::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "onShareClick"
            2 -> "onSelectAllProductsClick"
            3 -> "onFaqClick"
            4 -> "onAllProductsClick"
            else -> "onDiorImagePagerClick"
        }

        /**
         * Signatures use the JVM descriptor form, with no parameters and a void return, matching
         * the no-argument Unit methods called in invoke.
         */
        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "onShareClick()V"
            2 -> "onSelectAllProductsClick()V"
            3 -> "onFaqClick()V"
            4 -> "onAllProductsClick()V"
            else -> "onDiorImagePagerClick()V"
        }
    }
}
