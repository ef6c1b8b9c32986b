/*
 * Declares the order data contract: a replica of order details keyed by query, paged replicas of
 * online and offline orders, a count replica, and suspend calls that change or fetch order state.
 */
package app.orders.repository

import app.orders.OfflineOrderContent
import app.orders.OnlineOrderContent
import app.orders.OrderDetails
import app.orders.OrderQuery
import catalog2.OrdersCount
import order_placement.OrderPaymentLinkDetails
import me.brabebex.replica.single.Replica
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.paged.PagedReplica

interface MyOrdersRepository {
    fun getOrdersStorage(): KeyedReplica<OrderQuery, OrderDetails>
    fun getOrdersReplica(): PagedReplica<OnlineOrderContent>
    fun getOfflineOrdersReplica(): PagedReplica<OfflineOrderContent>
    fun observeOrders(): Replica<OrdersCount>
    /**
     * Both calls take the whole query rather than an id, matching the key type of the details
     * storage.
     */
    suspend fun cancelOrder(orderQuery: OrderQuery)
    suspend fun invalidateOrder(orderQuery: OrderQuery)
    suspend fun getOrderPaymentLinkDetails(orderId: String): OrderPaymentLinkDetails
    suspend fun updateFavoriteProduct(
        orderQuery: OrderQuery,
        productId: Long,
        isFavorite: Boolean
    )
}
