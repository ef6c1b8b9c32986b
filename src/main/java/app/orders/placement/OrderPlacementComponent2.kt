/*
 * Declares what an order placement screen needs from its logic: read-only StateFlows for cart,
 * delivery, recipient, payment, bonuses and progress, dialog controls, and a callback for each
 * user click. The UI collects the flows and calls the callbacks, and cannot write state through
 * these flows. A nested sealed action type names the outcomes a host can react to, some of them
 * carrying data such as payment or recipient info.
 */
package app.orders.placement

import cart.Cart
import app.message.MessageHandler
import app.ui.DialogComponent
import app.ui.DialogControl
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.StateFlow
import order_placement.DeliveryMethodDetails
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import order_placement.ProductAmount
import order_placement.RecipientInfo

interface OrderPlacementComponent {
    fun onChangeDeliveryMethodClick()

    fun onChangeRecipientInfoClick()

    fun onUseBonusesChange(useBonuses: Boolean)

    val isOrderInProgress: StateFlow<Boolean>

    /**
     * Star-projected, so collectors get untyped values and must check or cast them; the same holds
     * for every other StateFlow<*> member here.
     */
    val bonusesState: StateFlow<*>

    val cartChangedDialog: DialogControl<Unit, Unit>

    fun onRetryClick()

    val cartState: StateFlow<*>

    val isPaymentMethodsLoading: StateFlow<Boolean>

    val recipientState: StateFlow<*>

    fun onCloseClick()

    fun onConfirmPaymentMethodClick()

    /**
     * A plain nullable list rather than a flow, so readers see no later changes unless they read
     * it again.
     */
    val cartItems: List<ProductAmount>?

    val selectedPaymentMethod: StateFlow<*>

    val commentState: StateFlow<*>

    fun onPromoCodeClick()

    val deliveryState: StateFlow<DeliveryMethodDetails>

    val addressState: StateFlow<*>

    val paymentMethodsDialog: DialogComponent

    fun onPaymentMethodClick()

    fun onOrderClick()

    val pricesState: StateFlow<*>

    val messageHandler: MessageHandler

    fun onEditCartClick()

    fun onSelectPaymentMethod(paymentMethod: PaymentMethod)

    val bonusesProgramDialog: DialogComponent

    val orderCartState: StateFlow<LoadableState<Cart>>

    val pickupPointState: StateFlow<*>

    fun onAboutBonusesProgramClick()

    val pendingPaymentMethod: StateFlow<*>

    /**
     * Sealed, so a when over these actions can be exhaustive without an else branch.
     */
    sealed interface OrderPlacementAction {
        data object CartChanged : OrderPlacementAction {
            override fun toString() = "CartChanged"
        }

        data class OrderCreated(val paymentInfo: PaymentInfo) : OrderPlacementAction
        data object ChangeDeliveryMethodRequested : OrderPlacementAction {
            override fun toString() = "ChangeDeliveryMethodRequested"
        }

        data class ChangeRecipientInfoRequested(
            val recipientInfo: RecipientInfo
        ) : OrderPlacementAction

        data object CloseRequested : OrderPlacementAction {
            override fun toString() = "CloseRequested"
        }
    }
}
