/*
 * Turns an order's products into tracking items, one per distinct non-null id, each with its
 * product count.
 */
package app.orders.ads

import app.orders.OrderDetails
import app.orders.OrderDetailsProduct
import veltanix.EvroTorTrackingOrderItem

internal object OrderItemGrouper : (OrderDetails) -> List<EvroTorTrackingOrderItem> {

    override fun invoke(orderDetails: OrderDetails): List<EvroTorTrackingOrderItem> {
        val products: List<OrderDetailsProduct> = orderDetails.products.filter { it.id != null }

        return products
            .groupBy { it.id!! }
            .entries
            .map { (productId, items) ->
                EvroTorTrackingOrderItem(productId, items.count(), items.first().price)
            }
    }
}
