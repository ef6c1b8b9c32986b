/*
 * A restartable composable body that redraws the offline order list. It delegates to
 * OrderListScreens.OrderListContent with the captured modifier, content, paging state, callbacks
 * and action references.
 */
package app.order.ui2

import app.categoryinfo.ActionReference
import app.categoryinfo.CategoryActionRef
import app.orders.OfflineOrderContent
import app.ui.utils.PagedState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import kotlin.Unit

class OrderListContent(
    private val modifier: Modifier,
    private val orderList: OfflineOrderContent,
    private val pagingState: PagedState<*>,
    private val callbacks: MainComponent2,
    private val actionRef: ActionReference,
    private val categoryRef: CategoryActionRef,
    changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // The flags are derived from a fixed 577, not from the invoke argument, so every restart
        // passes the same value.
        val changedFlags = updateChangedFlags(577)
        OrderListScreens.OrderListContent(
            modifier = modifier,
            orderList = orderList,
            pagingState = pagingState,
            callbacks = callbacks,
            actionRef = actionRef,
            categoryRef = categoryRef,
            composer = composer,
            changed = changedFlags
        )
        return Unit
    }
}
