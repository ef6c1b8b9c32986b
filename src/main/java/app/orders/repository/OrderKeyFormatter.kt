/*
 * Keys order details by orderId alone, ignoring isOfflineOrder.
 */
package app.orders.repository

import app.orders.OrderQuery

object OrderKeyFormatter : (OrderQuery) -> String {
    override fun invoke(query: OrderQuery): String {
        return "orderId = ${query.orderId}"
    }
}
