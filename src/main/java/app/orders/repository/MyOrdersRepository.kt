package app.orders.repository

import app.orders.OfflineOrderContent
import app.orders.OnlineOrderContent
import app.orders.OrderDetails
import app.orders.OrderQuery
import catalog2.OrdersCount
import order_placement.OrderPaymentLinkDetails
import me.brabebex.replica.single.Replica
import store.AdProductsStore
import replica.paged.OrdersReplica

/**
 * Online and offline orders use separate replicas; cancel, invalidate and favorite updates are
 * addressed by OrderQuery.
 */
interface MyOrdersRepository {
    fun getOrdersStorage(): AdProductsStore<OrderQuery, OrderDetails>
    fun getOrdersReplica(): OrdersReplica<OnlineOrderContent>
    fun getOfflineOrdersReplica(): OrdersReplica<OfflineOrderContent>
    fun observeOrders(): Replica<OrdersCount>
    suspend fun cancelOrder(orderQuery: OrderQuery)
    suspend fun invalidateOrder(orderQuery: OrderQuery)
    suspend fun getOrderPaymentLinkDetails(orderId: String): OrderPaymentLinkDetails
    suspend fun updateFavoriteProduct(
        orderQuery: OrderQuery,
        productId: Long,
        isFavorite: Boolean
    )
}
