/*
 * Builds the lazy list for online orders: one row per order, followed by a single loading item
 * only while the next page is loading. The order list is captured at construction, while the
 * paging status is read each time the list is built.
 */
package app.order.ui2

import app.orders.OnlineOrderContent
import app.orders.Order
import app.ui.utils.PagedState
import me.brabebex.replica.paged.PagedLoadingStatus
import kotlin.jvm.internal.Lambda
import kotlin.Unit
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer

/**
 * Same layout as OrderListLazyColumnBuilder, but for OnlineOrderContent.
 */
class OrderItemsLazyColumnBuilder(
    private val orderItems: OnlineOrderContent,
    private val pagingState: PagedState<*>,
    private val callbacks: MainComponent2
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {

    override fun invoke(lazyList: LazyListScope): Unit {
        // LazyColumn для списка заказов с поддержкой пагинации
        val orders: List<Order> = orderItems.orders
        // Items have no keys, so rows are identified by position. An empty orders list yields no
        // rows, but the loading item can still appear.
        lazyList.items(
            count = orders.size,
            key = null,
            contentType = { null },
            itemContent = { index -> OnlineOrderRow(orders[index], callbacks) }
        )


        // Only LoadingNextPage adds the trailing item; every other status adds nothing.
        if (pagingState.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
            // Индикатор загрузки следующей страницы
            lazyList.item(
                key = null as Any?,
                content = { MyOrdersComposables.loadingMoreItem.invoke(this, currentComposer, 0) }
            )
        }
        return Unit
    }
}
