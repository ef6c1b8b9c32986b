/*
 * Sends a basket event to the shop service with the raw product id value and the given size, key
 * and value.
 */
package productdetail

import catalog2.ProductId

internal suspend fun RealProductDetailsComponent.productAddToCartAction(
    color: ProductId,
    size: String,
    key: String,
    value: String
) {
    shopService.sendBasketEvent(color.value, size, key, value)
}
