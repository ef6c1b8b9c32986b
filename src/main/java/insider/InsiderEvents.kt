/*
 * Builds the custom analytics event that is sent for a newly created order.
 */
package insider

import analytics.events.AnalyticsEvent
import app.orders.OrderId
import cart.Cart
import catalog2.Money

/**
 * The marketing events that checkout sends when an order is created.
 */
object InsiderEvents {
    /**
     * cart_price is Money's string form; product_ids joins the id values with commas, e.g. ids 12
     * and 7 give "12,7", and an empty list gives an empty string.
     */
    fun orderCreated(orderId: OrderId, cartPrice: Money, products: List<Cart.Product>) =
        AnalyticsEvent.CustomEvent(
            "order_created",
            mapOf(
                "order_id" to orderId.value,
                "cart_price" to cartPrice.toString(),
                "product_ids" to products.joinToString(",") { it.productId.value.toString() },
            ),
        )
}
