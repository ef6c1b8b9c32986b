package order_placement

import kotlinx.serialization.Serializable

/** How an order reaches the customer. */
@Serializable
enum class DeliveryMethodType {
    CourierDelivery,
    ExpressDelivery,
    PickupDelivery,
    ToShopDelivery,
    NBDCourierDelivery,
    NBDPVZDelivery,
    NBDPostmate,
}
