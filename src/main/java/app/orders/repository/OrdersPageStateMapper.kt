package app.orders.repository

import app.orders.OnlineOrderContent
import app.orders.Order
import catalog2.PageWithTotalAmount
import pagedreplica.ProductsPage

/**
 * The count comes from the first loaded page's total. It is 0 before any page loads.
 */
object OrdersPageStateMapper : (ProductsPage<PageWithTotalAmount<Order>>) -> OnlineOrderContent {
    override fun invoke(value: ProductsPage<PageWithTotalAmount<Order>>): OnlineOrderContent {
        return OnlineOrderContent(
            ordersCount = value.pages.firstOrNull()?.totalAmount ?: 0,
            orders = value.items,
            hasMore = value.hasNextPage
        )
    }
}
