package app.order.ui

import app.orders.LineItems
import app.orders.OrderDetails
import app.ui.utils.LoadableState

internal object LineItemsSelector : (LoadableState<OrderDetails>) -> LineItems? {
    override fun invoke(p1: LoadableState<OrderDetails>): LineItems? {
        // Null until order data is loaded; such emissions are filtered downstream.
        return p1.data?.paymentDetails
    }
}
