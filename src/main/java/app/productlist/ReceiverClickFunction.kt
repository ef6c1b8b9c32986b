/*
 * Dispatches a no-argument click by kind, casting the stored receiver to the type that kind
 * expects; a mismatched pair throws ClassCastException.
 */
package app.productlist

import app.orders.events.HomeActions
import app.orders.sbp.VelriZaComponent
import app.norneza.NorneZaMainComponent
import app.ui.DialogControl
import catalog.actions.CatalogActions
import telvidex.ProductDetailsPresenter

class ReceiverClickFunction(private val kind: Int, private val receiver: Any) : Function0<Unit> {
    override fun invoke() {
        // Any kind outside 0 to 5 casts the receiver to DialogControl and dismisses it.
        when (kind) {
            1 -> (receiver as CatalogActions).onHotlineCallClick()
            2 -> (receiver as NorneZaMainComponent).dispose()
            3 -> (receiver as HomeActions).onBeautyServicesClick()
            4 -> (receiver as VelriZaComponent).onPaymentCompleted()
            5 -> (receiver as ProductDetailsPresenter).onDecreaseProductAmountClick()
            0 -> (receiver as ProductListActions).onBackClick()
            else -> (receiver as DialogControl).dismiss()
        }
    }
}
