/*
 * Renders online order content for a four-argument composable slot. It passes the captured view
 * model's online paging state and the callbacks into OrderListScreens.OrderItemsContent, using a
 * full-size layout.
 */
package app.order.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.orders.OnlineOrderContent
import catalog.DispatchClickRef
import catalog.DispatchLoadNextRef
import app.orders.OrderContent
import kotlin.jvm.internal.Lambda
import kotlin.Unit

/**
 * Composable-лямбда для отображения содержимого заказов
 */
class OrderContentLambda(
    private val viewModel: OrderContent,
    private val callbacks: MainComponent2
) : Lambda(4), Function4<OnlineOrderContent, Boolean, Composer, Int, Unit> {

    override fun invoke(
        orderContent: OnlineOrderContent,
        flag: Boolean,
        composer: Composer,
        changed: Int
    ): Unit {
        val fillModifier = Modifier.fillMaxSize()
        val pagingState = viewModel.onlineOrders
        // New dispatch references are built on each call, and both are bound to the same
        // callbacks; the numbers 4 and 2 are passed through as given.
        val clickRef = DispatchClickRef(4, callbacks)
        val loadNextRef = DispatchLoadNextRef(2, callbacks)
        // changed is fixed at 576 whatever flags the caller passes.
        OrderListScreens.OrderItemsContent(
            modifier = fillModifier,
            orderItems = orderContent,
            pagingState = pagingState,
            callbacks = callbacks,
            actionRef = clickRef,
            categoryRef = loadNextRef,
            composer = composer,
            changed = 576
        )
        return Unit
    }
}
