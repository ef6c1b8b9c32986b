package com.valnodor.mobileapp.features.orders.presentation.order_placement

import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.orders.presentation.order_placement.OrderPlacementComponent.Child
import com.valnodor.mobileapp.features.orders.presentation.order_placement.RealOrderPlacementComponent.ChildConfig
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.RealSelfDeliveryComponent
import app.courier.address.RealCourierDeliveryAddressComponent
import app.ui.form.RealCourierDeliveryDetailsComponent
import app.orders.deliverymethod.RealDeliveryMethodComponent
import app.di8.ComponentFactory
import app.orders.placement.RealOrderFinalizationComponent
import app.orders.ads.RealOrderStatusComponent
import org.koin.core.component.get
import payment.RealPaymentComponent
import paymentmethod.RealPaymentMethodComponent
import recipientinfo.RealRecipientInfoEntryComponent
import app.orders.sbp.RealVelriZaComponent

/**
 * Builds the child for one navigation config. The `when` is an expression with no `else` branch,
 * so the compiler requires a branch for every `ChildConfig` subtype, and adding a subtype without
 * one here fails to build. Data that belongs to a screen comes only from fields of the config,
 * such as the delivery address, recipient info, payment methods or order id. Services come from
 * Koin through `get()` each time this is called. Each child sends its output back through a method
 * reference on the given `component`, so the parent handles every child event. The given
 * `componentContext` goes to the child unchanged. `justCreated` from the config becomes
 * `forFirstOrder` for both payment screens. `SelfDelivery` is given the component factory itself
 * so that it can build its own children.
 */
internal fun ComponentFactory.createChild(
    component: RealOrderPlacementComponent,
    componentContext: ComponentContext,
    output: ChildConfig,
): Child = when (output) {
    is ChildConfig.ChoiceDeliveryMethod -> Child.ChoiceDeliveryMethod(
        RealDeliveryMethodComponent(
            componentContext = componentContext,
            onOutput = component::onDeliveryMethodOutput,
            enableNewYearGreeting = output.enableNewYearGreeting,
            orderPlacementRepository = get(),
            errorHandler = get(),
            cityProvider = get(),
        ),
    )

    is ChildConfig.CourierDeliveryDetails -> Child.CourierDeliveryDetails(
        RealCourierDeliveryDetailsComponent(
            componentContext = componentContext,
            deliveryAddress = output.deliveryAddress,
            cartRepository = get(),
            orderPlacementRepository = get(),
            errorHandler = get(),
            onOutput = component::onCourierDeliveryDetailsComponentOutput,
        ),
    )

    is ChildConfig.CourierDeliveryAddress -> Child.CourierDeliveryAddress(
        RealCourierDeliveryAddressComponent(
            componentContext = componentContext,
            onOutput = component::onCourierDeliveryAddressOutput,
            errorHandler = get(),
            orderPlacementRepository = get(),
        ),
    )

    is ChildConfig.SelfDelivery -> Child.SelfDelivery(
        RealSelfDeliveryComponent(
            componentContext = componentContext,
            componentFactory = get(),
            onOutput = component::onSelfDeliveryOutput,
        ),
    )

    is ChildConfig.RecipientInfoEntry -> Child.RecipientInfoEntry(
        RealRecipientInfoEntryComponent(
            componentContext = componentContext,
            onOutput = component::onRecipientInfoEntryComponentOutput,
            recipientInfo = output.recipientInfo,
            profileProvider = get(),
            errorHandler = get(),
            clickActionLogger = get(),
        ),
    )

    is ChildConfig.PaymentMethod -> Child.PaymentMethod(
        RealPaymentMethodComponent(
            componentContext = componentContext,
            onOutput = component::onPaymentMethodComponentOutput,
            paymentMethods = output.paymentMethods,
            clickActionLogger = get(),
            orderPlacementRepository = get(),
            errorHandler = get(),
        ),
    )

    is ChildConfig.OrderFinalization -> Child.OrderFinalization(
        RealOrderFinalizationComponent(
            componentContext = componentContext,
            recipientInfo = output.recipientInfo,
            deliveryMethodDetails = output.deliveryMethodDetails,
            paymentMethod = output.paymentMethod,
            paymentMethods = output.paymentMethods,
            onOutput = component::onOrderFinalizationOutput,
            errorHandler = get(),
            cartItemsProvider = get(),
            shopService = get(),
            orderPlacementRepository = get(),
            myOrdersRepository = get(),
            centerProvider = get(),
            clickActionLogger = get(),
            profileProvider = get(),
            orderPlacementPublisher = get(),
            messageService = get(),
            marketingNewsletterSubscription = get(),
            evroTorTracker = get(),
            deeplinkState = get(),
            applicationScope = get(),
            productDetailsRepository = get(),
            eventHandler = get(),
            useOneClick = get(),
            techTracker = get(),
            telnoTiaManager = get(),
        ),
    )

    is ChildConfig.OrderStatus -> Child.OrderStatus(
        RealOrderStatusComponent(
            componentContext = componentContext,
            orderId = output.orderId,
            onOutput = component::onOrderStatusOutput,
            orderPlacementRepository = get(),
            ordersRepository = get(),
            errorHandler = get(),
            analyticsService = get(),
            evroTorTrackingService = get(),
            appCoroutineScope = get(),
            performanceMonitoring = get(),
            techTracker = get(),
        ),
    )

    is ChildConfig.Payment -> Child.Payment(
        RealPaymentComponent(
            componentContext = componentContext,
            orderId = output.orderId,
            paymentLinkOrNull = output.orderPaymentLinkDetails,
            forFirstOrder = output.justCreated,
            onOutput = component::onPaymentOutput,
            evroTorTracker = get(),
            clickEventLogger = get(),
            errorHandler = get(),
        ),
    )

    is ChildConfig.VelriZa -> Child.VelriZa(
        RealVelriZaComponent(
            componentContext = componentContext,
            onOutput = component::onVelriZaOutput,
            orderId = output.orderId,
            paymentLink = output.paymentLink,
            forFirstOrder = output.justCreated,
            velriZaProvider = get(),
            messageService = get(),
            petriExperiments = get(),
            errorHandler = get(),
        ),
    )
}
