/*
 * Serializable entry pairing an item id with a quantity, sent inside SetAmountWrapperRequest.
 */
package app.orders.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.SetAmountOfProductsAndGiftsRequest")
data class SetAmountOfProductsAndGiftsRequest(
    val id: Long,
    val qty: Int
) {
}
