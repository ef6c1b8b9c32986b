package app.orders.repository

import app.orders.OfflineOrderContent
import app.orders.Order
import catalog2.PageWithTotalAmount
import pagedreplica.ProductsPage

/**
 * The count comes from the first loaded page's total. It is 0 before any page loads.
 */
object OrdersCountStateMapper : (ProductsPage<PageWithTotalAmount<Order>>) -> OfflineOrderContent {
    override fun invoke(value: ProductsPage<PageWithTotalAmount<Order>>): OfflineOrderContent {
        return OfflineOrderContent(
            ordersCount = value.pages.firstOrNull()?.totalAmount ?: 0,
            orders = value.items,
            hasMore = value.hasNextPage
        )
    }
}
