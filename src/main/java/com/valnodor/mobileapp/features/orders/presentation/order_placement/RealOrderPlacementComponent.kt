/*
 * Runs a multi-step order checkout as a Decompose child stack whose screens are built by
 * componentFactory from ChildConfig values. The four MutableStateFlow fields hold the choices made
 * so far. updateChildStack reads them to pick the next screen, and clearUnavailablePaymentMethod
 * drops a payment choice that the current delivery no longer offers. Because createChild hands
 * `this` to the factory, child components can reach the internal state, the stack and onOutput.
 * navigateTo leaves the flow after an order exists, either handing the link to telnoTiaManager or
 * replacing the whole stack with a payment screen.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import order_placement.analytics.AnalyticsEvents
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import order_placement.DeliveryAddress
import order_placement.DeliveryMethodDetails
import order_placement.OrderPaymentLinkDetails
import order_placement.PaymentLink
import order_placement.PaymentMethod as DomainPaymentMethod
import order_placement.RecipientInfo
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.errors.safeLaunch
import events.VisitEvents
import analytics.EventHandler as InsiderEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import app.events2.EventHandler as GalvenorEventHandler
import app.orders.repository.MyOrdersRepository
import com.arkivanov.decompose.router.stack.replaceAll
import navigation.switchTo
import app.orders.OrderId
import app.orders.OrderQuery
import app.navigation.util.createChildStack
import app.navigation.tabs.NavigationTabKeys
import veltanix.TrackingCallback
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import telnotia.TelnoTiaManager
import app.external.ExternalAppService

class RealOrderPlacementComponent(
    private val componentContext: ComponentContext,
    internal val onOutput: (OrderPlacementComponent.Output) -> Unit,
    private val componentFactory: ComponentFactory,
    private val myOrdersRepository: MyOrdersRepository,
    private val errorHandler: ErrorHandler,
    private val appCoroutineScope: CoroutineScope,
    private val telnoTiaManager: TelnoTiaManager,
    internal val urlOpener: ExternalAppService,
    analyticsService: TrackingCallback,
    insiderService: InsiderEventHandler,
    galvenorService: GalvenorEventHandler,
) : ComponentContext by componentContext,
    OrderPlacementComponent {
    /**
     * Every config is serializable, so the stack can be saved and restored with
     * ChildConfig.serializer(). This is also why each config carries its own data rather than
     * pointing at the state flows.
     */
    @Serializable
    internal sealed interface ChildConfig {
        @Serializable
        data object SelfDelivery : ChildConfig

        @Serializable
        data class DeliveryMethod(
            val isEditing: Boolean,
        ) : ChildConfig

        @Serializable
        data object CourierDeliveryAddress : ChildConfig

        @Serializable
        data class CourierDeliveryDetails(
            val deliveryAddress: DeliveryAddress,
        ) : ChildConfig

        @Serializable
        data class PaymentMethod(
            val paymentMethods: List<DomainPaymentMethod>,
        ) : ChildConfig

        @Serializable
        data class RecipientInfoEntry(
            val recipientInfo: RecipientInfo? = null,
        ) : ChildConfig

        /**
         * Snapshots all four choices, so the final screen is built from the values present when
         * updateChildStack ran, not from later edits to the flows.
         */
        @Serializable
        data class OrderFinalization(
            val delivery: DeliveryMethodDetails,
            val recipientInfo: RecipientInfo,
            val paymentMethod: DomainPaymentMethod,
            val paymentMethods: List<DomainPaymentMethod>,
        ) : ChildConfig

        @Serializable
        data class OrderPayment(
            val orderId: OrderId,
            val orderPaymentLinkDetails: OrderPaymentLinkDetails,
            val justCreatedOrder: Boolean,
        ) : ChildConfig

        @Serializable
        data class VelriZa(
            val orderId: OrderId,
            val paymentLink: PaymentLink,
            val justCreatedOrder: Boolean,
        ) : ChildConfig

        @Serializable
        data class OrderStatus(
            val orderId: OrderId,
        ) : ChildConfig
    }

    /**
     * The single navigation source for childStackState; both updateChildStack and navigateTo push
     * changes through it.
     */
    internal val stack = StackNavigation<ChildConfig>()

    /**
     * Each field is null until its step is completed, and updateChildStack treats null as "step
     * still pending".
     */
    internal val deliveryAddressState: MutableStateFlow<DeliveryAddress?> = MutableStateFlow(null)
    internal val recipientInfoState: MutableStateFlow<RecipientInfo?> = MutableStateFlow(null)
    internal val paymentMethodState: MutableStateFlow<DomainPaymentMethod?> = MutableStateFlow(null)
    internal val deliveryMethodState: MutableStateFlow<DeliveryMethodDetails?> = MutableStateFlow(null)

    /**
     * Starts on DeliveryMethod(false) and tags the stack "OrderPlacement"; the resulting StateFlow
     * is what childStack exposes.
     */
    private val childStackState =
        createChildStack(
            source = stack,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.DeliveryMethod(false),
            childFactory = ::createChild,
        ).also { it.registerStackTag("OrderPlacement") }
            .observeWithLifecycle(componentContext.lifecycle)

    /**
     * Fires one checkout-visit event on each of the three trackers every time this component is
     * constructed.
     */
    init {
        insiderService.handle(VisitEvents.checkoutVisited)
        analyticsService.handleEvent(
            AnalyticsEvents.initiatedCheckoutEvent,
        )
        galvenorService.handleEvent(NavigationTabKeys.orderPlacementKey)
    }


    override fun navigateTo(orderId: String, orderPaymentLinkDetails: OrderPaymentLinkDetails) {
        val url = orderPaymentLinkDetails.paymentLink.url
        // Yandex Pay links go to the Yandex Pay manager, SBP QR links to the bank list.
        val isSbp = url.contains("qr.nspk.ru")
        // The first match wins, so a URL containing both substrings is sent to telnoTiaManager and
        // the user is routed to my orders via onOutput.
        if (url.contains("pay.ya.ru")) {
            telnoTiaManager.startPayment(url)
            onOutput(
                OrderPlacementComponent.Output.MyOrdersRequested,
            )
        } else {
            // replaceAll discards all earlier steps, so the payment screen becomes the only entry.
            // justCreatedOrder is always false from this path.
            stack.replaceAll(
                if (isSbp) {
                    ChildConfig.VelriZa(OrderId(orderId), orderPaymentLinkDetails.paymentLink, false)
                } else {
                    ChildConfig.OrderPayment(OrderId(orderId), orderPaymentLinkDetails, false)
                },
            )
        }
    }

    override val childStack: StateFlow<ChildStack<*, OrderPlacementComponent.Child>>
        get() = childStackState

    /**
     * Called after the delivery changes: a payment method absent from the new priceLines is reset
     * to null. With no delivery the list is empty, so any selection is cleared.
     */
    internal fun clearUnavailablePaymentMethod() {
        val paymentMethods = deliveryMethodState.value?.priceLines.orEmpty()
        if (!paymentMethods.contains(paymentMethodState.value)) {
            paymentMethodState.value = null
        }
    }

    /**
     * Runs in the injected appCoroutineScope rather than a scope derived from componentContext;
     * failures are routed to errorHandler by safeLaunch.
     */
    internal fun invalidateOrder(orderId: OrderId) {
        appCoroutineScope.safeLaunch(errorHandler) {
            myOrdersRepository.invalidateOrder(OrderQuery(orderId, false))
        }
    }

    // Shows the first step that still lacks data.
    internal fun updateChildStack() {
        val recipientInfo = recipientInfoState.value
        val paymentMethod = paymentMethodState.value
        val delivery = deliveryMethodState.value
        // Order of checks sets step order. For example, with a delivery set but no recipient,
        // RecipientInfoEntry(null) is shown even if the payment method is also missing.
        when {
            delivery == null -> stack.switchTo(ChildConfig.DeliveryMethod(false))
            recipientInfo == null -> stack.switchTo(ChildConfig.RecipientInfoEntry(null))
            // delivery is non-null here, so its priceLines become the list of selectable payment
            // methods.
            paymentMethod == null -> stack.switchTo(ChildConfig.PaymentMethod(delivery.priceLines))
            else -> stack.switchTo(
                ChildConfig.OrderFinalization(
                    delivery,
                    recipientInfo,
                    paymentMethod,
                    delivery.priceLines,
                ),
            )
        }
    }

    /**
     * Passes this component as parent, giving each child access to the shared state flows and
     * stack.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): OrderPlacementComponent.Child =
        componentFactory.createChild(this, componentContext, config)
}
