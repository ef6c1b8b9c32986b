package app.orders.placement

import app.ui.utils.PagedState
import app.ui.utils.orZero
import app.orders.OnlineOrderContent as OrderList

/**
 * True when the loaded data holds at least one order.
 */
object HasItemsPredicate : Function1<PagedState<OrderList>, Boolean> {
    override fun invoke(p1: PagedState<OrderList>): Boolean {
        // With no data or no order list, orZero supplies the count that is compared against zero.
        return p1.data?.orders?.size.orZero() > 0
    }
}
