package app.orders.repository

import app.orders.OrderQuery
import catalog2.OrdersCount
import source.FavoriteSource
import store.AdProductsStore
import replica.paged.OrdersReplica

/**
 * Online and offline orders use separate replicas; cancel, invalidate and favorite updates are
 * addressed by OrderQuery.
 */
interface MyOrdersRepository {
    fun getOrdersStorage(): AdProductsStore
    fun getOrdersReplica(): OrdersReplica
    fun getOfflineOrdersReplica(): OrdersReplica
    fun observeOrders(): FavoriteSource<OrdersCount>
    suspend fun cancelOrder(orderQuery: OrderQuery)
    suspend fun invalidateOrder(orderQuery: OrderQuery)
    suspend fun getOrderPaymentLinkDetails(orderId: String)
    suspend fun updateFavoriteProduct(
        orderQuery: OrderQuery,
        productId: Long,
        isFavorite: Boolean
    )
}
