/*
 * A (Cart) -> Cart function that returns the given cart with this productId's amount set through
 * withProductAmount.
 */
package app.cart2

import cart.Cart
import cart.withProductAmount
import catalog2.ProductId

class AmountUpdateFunction(
    val amount: Int,
    val productId: ProductId,
) : (Cart) -> Cart {

    override fun invoke(it: Cart): Cart {
        return it.withProductAmount(
            productId = productId,
            amount = amount,
        )
    }
}
