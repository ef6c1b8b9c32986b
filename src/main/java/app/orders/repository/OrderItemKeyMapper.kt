/*
 * Uses an order's orderId as its item key in the online orders list.
 */
package app.orders.repository

import app.orders.Order
import app.orders.OrderId

object OrderItemKeyMapper : (Order) -> OrderId {
    override fun invoke(item: Order): OrderId {
        return item.orderId
    }

}
