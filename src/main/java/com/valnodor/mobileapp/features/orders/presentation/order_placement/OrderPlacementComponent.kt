/*
 * Declares the contract of an order-placement flow: a stack of child screens exposed as a
 * StateFlow, the outputs the flow sends to its parent, and an entry point that navigates to a
 * given order together with its payment link details.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import app.orders.OrderId
import app.orders.ads.OrderAdScreenActions
import app.orders.deliverymethod.CartComponent2
import app.orders.placement.OrderFinalizationComponent
import app.orders.sbp.VelriZaComponent
import app.courier.address.CourierDeliveryAddressComponent
import app.ui.form.CourierDeliveryCallbacks
import features.payment.PaymentCallbacks
import paymentmethod.PaymentMethodComponent
import recipientinfo.RecipientInfoEntryComponent
import kotlinx.coroutines.flow.StateFlow
import order_placement.OrderPaymentLinkDetails
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryComponent

interface OrderPlacementComponent {
    /**
     * Observers collect the current stack from this flow, and each entry's instance is one of the
     * Child variants below.
     */
    val childStack: StateFlow<ChildStack<*, Child>>

    /**
     * Each variant wraps the component or callbacks that drive one step, and because the interface
     * is sealed, a when over Child can cover every screen.
     */
    sealed interface Child {
        data class CourierDeliveryDetails(val component: CourierDeliveryCallbacks) : Child
      data class RecipientInfoEntry(val component: RecipientInfoEntryComponent) : Child
      data class CourierDeliveryAddress(val component: CourierDeliveryAddressComponent) : Child
      data class SelfDelivery(val component: SelfDeliveryComponent) : Child
       data class Payment(val component: PaymentCallbacks) : Child
        data class PaymentMethod(val component: PaymentMethodComponent) : Child
      data class VelriZa(val component: VelriZaComponent) : Child
        data class OrderStatus(val component: OrderAdScreenActions) : Child
      data class ChoiceDeliveryMethod(val component: CartComponent2) : Child
      data class OrderFinalization(val component: OrderFinalizationComponent) : Child
        
    }

    /**
     * Events passed up to the parent; only OrderDetailsRequested carries data, the typed OrderId
     * of the order to open.
     */
    sealed interface Output {
        data object CloseRequested : Output
        data object CityChooseRequested : Output
        data object CartChanged : Output
        data object HomeRequested : Output
        data object MyOrdersRequested : Output
        data class OrderDetailsRequested(val orderId: OrderId) : Output
    }
  /**
   * Takes the order id as a plain String, not the OrderId used by OrderDetailsRequested, along
   * with that order's payment link details.
   */
  fun navigateTo(orderId: String, orderPaymentLinkDetails: OrderPaymentLinkDetails)
}
