/*
 * When invoked, it passes the product's id and the negation of its isFavorite to the handler.
 */
package app.cart

import cart.Cart.Product
import cart.main.FavoriteHandler
import catalog2.ProductId
import kotlin.jvm.functions.Function0

class OrderClickLambda(
    val onClick: FavoriteHandler,
    val state: Product,
) : Function0<Unit> {
    override fun invoke() {
        onClick(
            state.productId,
            !state.isFavorite,
        )
    }
}
