/*
 * Routes one argument to one of three receivers chosen by mode, casting both the receiver and the
 * argument to that mode's types.
 */
package cart.main

import app.checkout.CheckoutComponent
import app.payment.PaymentButtonHost
import catalog2.ProductId
import com.yandex.pay.wigets.button.b_2

/**
 * Bound handler: product deletion (mode 0), bonuses write-off toggle (mode 1)
 * and payment button state changes (other modes).
 */
class DeleteProductHandler(
    private val mode: Int,
    private val receiver: Any
) : (Any?) -> Unit {

    /**
     * Only mode 0 has a typed constructor; other modes need the primary one with a matching
     * receiver, or the cast throws.
     */
    constructor(viewModel: ShopActions) : this(0, viewModel)

    override operator fun invoke(p1: Any?) {
        when (mode) {
            0 -> (receiver as ShopActions).onDeleteProductClick(p1 as ProductId)
            1 -> (receiver as CheckoutComponent).onWriteOffBonusesToggleClick(p1 as Boolean)
            else -> {
                val buttonState = p1 as b_2
                PaymentButtonHost.onButtonStateChanged(receiver as PaymentButtonHost, buttonState)
            }
        }
    }
}
