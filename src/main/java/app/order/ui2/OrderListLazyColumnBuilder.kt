/*
 * Fills a lazy list with offline orders, one OrderRow per order marked as not online. While the
 * next page loads, it appends a loading footer.
 */
package app.order.ui2

import app.orders.OfflineOrderContent
import app.orders.Order
import app.ui.utils.PagedState
import me.brabebex.replica.paged.PagedLoadingStatus
import kotlin.jvm.internal.Lambda
import kotlin.Unit
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer

class OrderListLazyColumnBuilder(
    private val orderList: OfflineOrderContent,
    private val pagingState: PagedState<*>,
    private val callbacks: MainComponent2
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

    override fun invoke(lazyList: LazyListScope): Unit {
        // LazyColumn для списка заказов с поддержкой пагинации
        val orders: List<Order> = orderList.orders
        // Rows are unkeyed and positional, so inserting an order above shifts the identity of
        // every row below it.
        lazyList.items(
            count = orders.size,
            key = null,
            contentType = { null },
            itemContent = { index -> OrderRow(orders[index], callbacks, isOnline = false) }
        )


        // The status is read on each build. The footer uses loadingFooterItem, while the online
        // builder uses loadingMoreItem.
        if (pagingState.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
            // Индикатор загрузки следующей страницы
            lazyList.item(
                key = null as Any?,
                content = { MyOrdersComposables.loadingFooterItem.invoke(this, currentComposer, 0) }
            )
        }
        return Unit
    }
}
