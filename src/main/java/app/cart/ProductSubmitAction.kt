/*
 * Forwards a cart product's offerId and productId to a ProductCardClickHandler, wrapping the
 * optional comment in PositionData. A null comment passes null in that position, and the two
 * middle arguments are always null.
 */
package app.cart

import cart.Cart
import cart.main.ProductCardClickHandler
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId

class ProductSubmitAction(val cartItemClick: ProductCardClickHandler, val productItem: Cart.Product, val comment: String?) : Function0<Unit> {
    override fun invoke() {
        val product = productItem
        val offerIdStr: OfferId = product.offerId
        val productIdStr: ProductId = product.productId
        val comment = this.comment
        val cartComment: PositionData? = if (comment != null) {
            val positionData: PositionData = PositionData(comment)
            positionData
        } else null
        cartItemClick(offerIdStr, productIdStr, null, null, cartComment)
    }

}
