/*
 * Uses an order's orderId as its item key in the purchases list.
 */
package app.orders.repository

import app.orders.Order
import app.orders.OrderId

object OrderItemMapper : (Order) -> OrderId {
    override fun invoke(item: Order): OrderId {
        return item.orderId
    }

}
