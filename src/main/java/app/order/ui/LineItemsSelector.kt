/*
 * Maps a loadable order-details state to its payment details, or null while no order data is
 * loaded.
 */
package app.order.ui

import app.orders.PaymentDetails
import app.orders.OrderDetails
import app.ui.utils.LoadableState

internal object LineItemsSelector : (LoadableState<OrderDetails>) -> PaymentDetails? {
    override fun invoke(p1: LoadableState<OrderDetails>): PaymentDetails? {
        return p1.data?.paymentDetails
    }
}
