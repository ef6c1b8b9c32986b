/*
 * Serializable request that sets the quantity for one product id.
 */
package app.cart3

import kotlinx.serialization.Serializable

@Serializable
data class SetProductAmountRequest(
    val deviceId: String? = null,
    val productId: Long,
    val qty: Int,
) {
    companion object
}
