/*
 * Builds the ServiceMenu item of a lazy list and binds all nine of its callbacks to one
 * HomeActions handler. Each time invoke reaches the else branch, it creates a new set of
 * references.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.productlist.ReceiverActionFunction
import app.productlist.ReceiverClickFunction
import app.productlist.ReceiverTapFunction
import app.profile.ScreenClickReference
import app.profile.ScreenActionReference
import banner.ServiceMenu
import catalog.filters.brands.FilterClickReference
import catalog.filters.brands.FilterActionReference
import catalog.ui.ClickHandlerReference
import productdetail.ClickActionReference
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ActionsRenderer(private val handler: HomeActions) :
    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // Masking p3 with 0x51 must leave exactly 0x10. For example, p3 = 0x10 goes on to test
        // p2.r(), while p3 = 0x11 or 0x50 goes straight to building the menu.
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            val actionFunction = ReceiverActionFunction(handler)
            val clickFunction = ReceiverClickFunction(handler)

            val tapFunction = ReceiverTapFunction(handler)

            val filterClick = FilterClickReference(handler)

            val filterAction = FilterActionReference(handler)

            val clickHandler = ClickHandlerReference(handler)

            val clickAction = ClickActionReference(handler)

            val screenClick = ScreenClickReference(handler)

            val screenAction = ScreenActionReference(handler)
            // Arguments are matched by position, and screenAction comes before screenClick here,
            // the reverse of the order they are built in.
            ServiceMenu(actionFunction, clickFunction, tapFunction, filterClick, filterAction, clickHandler, clickAction, screenAction, screenClick, p2, 0x0)
        }
    }
}
