/*
 * Renders the orders section by reading the current order list from productsState and passing it
 * to OrdersSection with two callbacks, ReceiverDelegate and ClickActionReference2, built over one
 * HomeActions handler.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import banner.OrdersSection
import garmelix.ClickActionReference2
import catalog2.Profile
import confirmlogin.ReceiverDelegate
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ProductsRenderer(
    val handler: HomeActions,
    private val productsState: androidx.compose.runtime.State<*>)
    : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            // Elements may be null. The cast checks only that the value is a List, so an element
            // of the wrong type fails later, where it is used.
            @Suppress("UNCHECKED_CAST") val orders =
                productsState.value as List<Profile.UserInfo.Order?>
            val ordersClick = ReceiverDelegate(handler)

            val clickAction = ClickActionReference2(handler)

            OrdersSection(orders, ordersClick, clickAction, p2, 0x8)
        }
    }
}
