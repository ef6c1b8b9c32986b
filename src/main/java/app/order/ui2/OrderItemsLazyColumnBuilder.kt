package app.order.ui2

import app.orders.OnlineOrderContent
import app.orders.Order
import app.productsearch.ProductFlags
import app.ui.widgets.BrandAndQueryItems
import app.ui.utils.PagedState
import loading.FetchState
import kotlin.jvm.internal.Lambda
import kotlin.Unit
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Same layout as OrderListLazyColumnBuilder, but for OnlineOrderContent: ProductFlags supplies the
 * content types and BrandAndQueryItems draws the rows.
 */
class OrderItemsLazyColumnBuilder(
    private val orderItems: OnlineOrderContent,
    private val pagingState: PagedState<*>,
    private val callbacks: MainComponent2
) : Lambda(1), Function1<LazyListScope, Unit> {

    override fun invoke(lazyList: LazyListScope): Unit {
        // LazyColumn для списка заказов с поддержкой пагинации
        val orders: List<Order> = orderItems.orders
        lazyList.items(
            count = orders.size,
            key = null,
            contentType = ProductFlags(
                NullMapper.instance,
                orders,
                6
            ) as (Int) -> Any?,
            itemContent = composableLambdaInstance(
                key = -632812321,
                tracked = true,
                block = BrandAndQueryItems(
                    orders,
                    1,
                    callbacks
                )
            )
        )


        // Appends loadingMoreItem only while the next page is loading.
        if (pagingState.loadingStatus == FetchState.LoadingNextPage) {
            // Индикатор загрузки следующей страницы
            lazyList.item(
                key = null as Any?,
                content = MyOrdersComposables.loadingMoreItem
            )
        }
        return Unit
    }
}
