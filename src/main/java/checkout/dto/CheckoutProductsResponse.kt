/*
 * Holds the available quantity reported for one product ID.
 */
package checkout.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Both keys are required, and productId decodes as a 64-bit Long.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutProductsResponse")
data class CheckoutProductsResponse(
    val productId: Long,
    val availableQty: Int,

)
