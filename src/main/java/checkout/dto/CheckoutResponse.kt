/*
 * Serializable checkout response that lists delivery methods with optional courier, pickup and
 * store options, where the stores reuse the pickup type.
 */
package checkout.dto

import kotlinx.serialization.SerialName

/**
 * The required deliveryMethods list is read from the singular JSON key deliveryMethod, while the
 * other three lists may be null.
 */
@kotlinx.serialization.Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutResponse")
data class CheckoutResponse(
    @SerialName("deliveryMethod")
    val deliveryMethods: List<CheckoutDeliveryMethodResponse>,
    val deliveryCourier: List<CheckoutDeliveryCourierResponse>?,
    val deliveryPickup: List<CheckoutDeliveryPickupResponse>?,
    val deliveryStores: List<CheckoutDeliveryPickupResponse>?,
)
