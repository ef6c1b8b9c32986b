/*
 * Holds courier delivery slots together with the ordered products and gifts, compared and hashed
 * by all three lists.
 */
package order_placement

import app.orders.OrderDetailsProduct
import cart.Cart

class ProductsGiftsAndCourierSlots(
    val slots: List<CourierDeliverySlot>,
    val products: List<OrderDetailsProduct>,
    val gifts: List<Cart.Gift>,
) {
    override fun equals(other: Any?) = this === other || other is ProductsGiftsAndCourierSlots &&
            slots == other.slots && products == other.products && gifts == other.gifts

    /**
     * List hashes depend on element order, so the same items in another order usually hash
     * differently.
     */
    override fun hashCode() = (slots.hashCode() * 31 + products.hashCode()) * 31 + gifts.hashCode()

    override fun toString() = "ProductsGiftsAndCourierSlots(slots=$slots, products=$products, gifts=$gifts)"
}
