/*
 * Sets the loading flag first and then passes the product's id to the submit handler, so the flag
 * is already true while the handler runs.
 */
package app.cart

import androidx.compose.runtime.MutableState
import cart.Cart
import cart.main.ProductActionHandler
import catalog2.ProductId

class SubmitClickAction(
    private val onSubmit: ProductActionHandler,
    private val product: Cart.Product,
    private val loadingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        loadingState.value = true
        onSubmit.invoke(
            product.productId
        )
    }
}
