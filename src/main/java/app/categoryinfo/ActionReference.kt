/*
 * Adapts one of seven no-arg screen callbacks to a plain () -> Unit, so the cast and the call are
 * decided only when invoke runs.
 */
package app.categoryinfo

import actions.ActionHandler
import app.auth.login.LoginComponent as FormModel
import app.order.ui2.MainComponent2 as ShopModel
import app.orders.ads.OrderAdScreenActions as ScreenModel
import kotlin.Unit
import news.ui.NewsViewModel as RefreshModel
import payment.PaymentModel
import products.ui.CategoryProductsComponent

// Bound reference to a no-arg callback of the receiver, selected by kind
class ActionReference(val kind: Int, private val receiver: Any?) : () -> Unit {

    override fun invoke() {
        // Kinds 0 to 5 pick fixed receiver types, and every other value, negatives included, calls
        // onRefresh. A receiver of the wrong type throws ClassCastException here, not at
        // construction.
        when (kind) {
            0 -> (receiver as CategoryProductsComponent).onBackClick()
            1 -> (receiver as ScreenModel).onClose()
            2 -> (receiver as ActionHandler).onAction()
            3 -> (receiver as FormModel).onSubmit()
            4 -> (receiver as ShopModel).onToShopClick()
            5 -> (receiver as PaymentModel).onPaymentFailure()
            else -> (receiver as RefreshModel).onRefresh()
        }
    }

}
