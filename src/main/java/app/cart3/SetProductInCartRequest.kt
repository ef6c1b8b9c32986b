/*
 * Serializable product id and quantity pair, used as the list items of SetProductsInCartRequest.
 */
package app.cart3

import kotlinx.serialization.Serializable

@Serializable
class SetProductInCartRequest(
    val productId: Long,
    val qty: Int,
) {
    companion object
}
