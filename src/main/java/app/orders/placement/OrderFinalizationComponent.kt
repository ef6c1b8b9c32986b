/*
 * Declares what the final checkout screen reads and calls. It exposes state flows for the cart,
 * delivery, recipient, payment and bonuses, along with click and toggle handlers and three dialog
 * controls. It also defines the Output cases the step can report to whoever hosts it.
 */
package app.orders.placement

import app.ui.DialogControl
import app.ui.utils.LoadableState
import catalog2.ShortCart
import cart.Cart
import kotlinx.coroutines.flow.StateFlow
import order_placement.CourierDeliverySlot
import order_placement.DeliveryMethodDetails
import order_placement.PaymentInfo
import order_placement.PaymentMethod
import order_placement.RecipientInfo
import ru.mobileup.kmm_form_validation.control.InputControl

/**
 * The last checkout step as RealOrderFinalizationComponent offers it: the order under review, the
 * promo code and bonuses, the payment method dialog, and the place-order action.
 */
interface OrderFinalizationComponent {
    val bonusesDialogControl: DialogControl<Unit, Unit>
    val orderDialogControl: DialogControl<Unit, Unit>
    val cartSummaryState: StateFlow<LoadableState<ShortCart>>
    val telnoTiaState: StateFlow<Boolean>
    val cartState: StateFlow<LoadableState<Cart>>
    val fullCartState: StateFlow<LoadableState<Cart>>
    val deliveryMethodState: StateFlow<DeliveryMethodDetails>
    /**
     * Unlike its neighbours, this is a plain nullable list rather than a StateFlow, so it carries
     * no update signal, and readers must handle null and empty as separate cases.
     */
    val deliveryIntervals: List<CourierDeliverySlot>?
    val recipientInfoState: StateFlow<RecipientInfo>
    val paymentMethodState: StateFlow<PaymentMethod>
    val promoCodeInputControl: InputControl
    val isPromoCodeInProgress: StateFlow<Boolean>
    val isNoBonusesHintVisible: StateFlow<Boolean>
    /**
     * Both bonus flows may hold null, so any reader has to cope with a missing bonuses answer.
     */
    val bonusesState: StateFlow<cart.OrderDetails.Bonuses?>
    val writeOffBonusesState: StateFlow<cart.OrderDetails.Bonuses?>
    val isOrderInProgress: StateFlow<Boolean>
    val isPaymentMethodConfirmInProgress: StateFlow<Boolean>
    val dialogPaymentMethod: StateFlow<PaymentMethod>
    /**
     * The dialog takes a list of PaymentMethod as its input and gives back a list as its result,
     * while dialogPaymentMethod holds a single PaymentMethod on its own.
     */
    val paymentMethodsDialogControl: DialogControl<List<PaymentMethod>, List<PaymentMethod>>

    fun onPromoCodeConfirmClick()
    fun onCloseClick()
    /**
     * Takes the new checked state as its argument instead of flipping a stored value.
     */
    fun onWriteOffBonusesToggleClick(checked: Boolean)
    fun onRefresh()
    fun onClearPromoCodeClick()
    fun onConfirmPaymentMethodClick()
    fun onBackClick()
    fun onChangePaymentMethodClick()
    fun onChangeRecipientClick()
    fun onOrderClick()
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod)
    fun onAboutBonusesProgramClick()

    /**
     * The step's results: the three data objects carry nothing, ChangeRecipientRequested carries a
     * RecipientInfo and OrderPlaced carries a PaymentInfo.
     */
    sealed interface Output {
        data object CloseRequested : Output
        data object BackRequested : Output
        data object CartChanged : Output
        data class ChangeRecipientRequested(val recipientInfo: RecipientInfo) : Output
        data class OrderPlaced(val paymentInfo: PaymentInfo) : Output
    }
}
