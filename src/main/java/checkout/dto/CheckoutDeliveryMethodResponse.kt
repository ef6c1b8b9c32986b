package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An entry of the checkout data's delivery method list; nothing reads its fields.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutDeliveryMethodResponse")
class CheckoutDeliveryMethodResponse
