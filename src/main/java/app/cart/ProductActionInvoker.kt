/*
 * Click action that passes the product's offerId and productId to the card-click handler with two
 * null arguments, wrapping code in PositionData only when it is non-null.
 */
package app.cart

import cart.Cart
import cart.main.ProductCardClickHandler
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId

/**
 * Открывает карточку товара; позиция передаётся, только если задан [code].
 */
public class ProductActionInvoker(
  private val onCardClick: ProductCardClickHandler,
  private val product: Cart.Product,
  private val code: String?,
) : Function0<Unit> {
  override fun invoke() {
    onCardClick(product.offerId, product.productId, null, null, if (code != null) PositionData(code) else null)
  }
}
