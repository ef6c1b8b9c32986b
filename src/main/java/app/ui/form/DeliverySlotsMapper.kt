/*
 * Wraps a courier slot list and the cart's products and gifts into one
 * ProductsGiftsAndCourierSlots value, copying each field straight across.
 */
package app.ui.form

import order_placement.CartItems
import order_placement.CourierDeliverySlot
import order_placement.ProductsGiftsAndCourierSlots

object DeliverySlotsMapper : (List<CourierDeliverySlot>, CartItems) -> ProductsGiftsAndCourierSlots {
    override fun invoke(courierSlots: List<CourierDeliverySlot>, cartItems: CartItems): ProductsGiftsAndCourierSlots {
        return ProductsGiftsAndCourierSlots(
            slots = courierSlots,
            products = cartItems.products,
            gifts = cartItems.gifts,
        )
    }
}
