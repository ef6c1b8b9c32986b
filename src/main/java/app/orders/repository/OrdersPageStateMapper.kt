/*
 * Turns paged online-order data into online content. The result holds all loaded orders and the
 * next-page flag, plus a total taken from the first page only, or 0 before any page has loaded.
 */
package app.orders.repository

import app.orders.OnlineOrderContent
import app.orders.Order
import catalog2.PageWithTotalAmount
import me.brabebex.replica.paged.PagedData

object OrdersPageStateMapper : (PagedData<Order, PageWithTotalAmount<Order>>) -> OnlineOrderContent {
    override fun invoke(value: PagedData<Order, PageWithTotalAmount<Order>>): OnlineOrderContent {
        return OnlineOrderContent(
            totalCount = value.pages.firstOrNull()?.totalAmount ?: 0,
            orders = value.items,
            hasNextPage = value.hasNextPage
        )
    }
}
