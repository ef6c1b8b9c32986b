package app.profile

import app.orders.repository.MyOrdersRepository
import catalog2.OrdersCount
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.ReplicaSettings
import org.koin.dsl.module

/**
 * Test stand-in for MyOrdersRepositoryImpl (orders area, still on the left-out list): only the
 * orders count that the profile screens read, counted from the stub server's orders of the signed-in customer.
 */
fun ordersCountModule(env: ProfileKoin) = module {
    single<MyOrdersRepository> {
        val count = get<ReplicaClient>().createReplica("ordersCount", ReplicaSettings(), fetcher = Fetcher {
            val orders = env.server.state.orders(env.owner)
            OrdersCount(orders.size, orders.size, orders.isNotEmpty())
        })
        object : MyOrdersRepository {
            override fun observeOrders() = count
            override fun getOrdersStorage() = error("unused")
            override fun getOrdersReplica() = error("unused")
            override fun getOfflineOrdersReplica() = error("unused")
            override suspend fun cancelOrder(orderQuery: app.orders.OrderQuery) = error("unused")
            override suspend fun invalidateOrder(orderQuery: app.orders.OrderQuery) = error("unused")
            override suspend fun getOrderPaymentLinkDetails(orderId: String) = error("unused")
            override suspend fun updateFavoriteProduct(orderQuery: app.orders.OrderQuery, productId: Long, isFavorite: Boolean) = error("unused")
        }
    }
}
