package app.orders.placement

import core.ProductsPageResult
import app.ui.utils.orZero
import orders.OrderList

/**
 * True when the loaded data holds at least one order.
 */
object HasItemsPredicate : Function1<ProductsPageResult<OrderList>, Boolean> {
    override fun invoke(p1: ProductsPageResult<OrderList>): Boolean {
        // With no data or no order list, orZero supplies the count that is compared against zero.
        return p1.data?.orders?.size.orZero() > 0
    }
}
