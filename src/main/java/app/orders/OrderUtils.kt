/*
 * Maps raw delivery records to OrderDelivery and sets one product's favorite flag in OrderDetails.
 */
package app.orders

import app.orders.mapping.Delivery
import catalog2.ProductId

public fun Delivery.toDelivery(): OrderDelivery {
  val address = address.orEmpty()
  // Branch order matters: type 1 stays Courier even if isStore, type 3 with isStore becomes
  // SelfDelivery, and unknown types fall back to Courier.
  return when {
    type == 1 -> OrderDelivery.Courier(address)
    type == 2 || isStore -> OrderDelivery.SelfDelivery(name.orEmpty(), address, isStore)
    type == 3 -> OrderDelivery.Express(address)
    else -> OrderDelivery.Courier(address)
  }
}

public fun OrderDetails.withUpdatedIsFavorite(
  productId: ProductId,
  isFavorite: Boolean
): OrderDetails {
  val productsList =
    products.map { product ->
      if (product.id == productId) {
        product.copy(isFavorite = isFavorite)
      } else {
        product
      }
    }
  return copy(products = productsList)
}
