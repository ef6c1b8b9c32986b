/*
 * Turns each order placement navigation config into the matching Child wrapper and the concrete
 * component it holds. Values carried by the config are passed straight into the component, such as
 * the editing flag, delivery address, recipient info, payment methods, order id, payment link and
 * just-created flag. Every other dependency is resolved from Koin through get(), matched by the
 * parameter's type. Each child's outputs go back to the parent RealOrderPlacementComponent through
 * a handler object that wraps it, except VelriZa, which uses the parent's onVelriZaOutput method
 * directly. The self-delivery component also receives this factory so that it can build children
 * of its own.
 */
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
import features.payment.PaymentComponent
import paymentmethod.RealPaymentMethodComponent
import recipientinfo.RealRecipientInfoEntryComponent
import app.orders.sbp.RealVelriZaComponent

/**
 * The when is an expression with no else branch, so the compiler makes it cover every ChildConfig
 * variant, and adding a new variant will not compile until it gets a branch here. The given
 * componentContext is handed to the child unchanged, so the child lives exactly as long as the
 * context the caller supplies. Branches differ in small ways. OrderStatus unwraps orderId.value,
 * while OrderPayment and VelriZa pass the id object itself. DeliveryMethod turns isEditing into
 * enabled. For example, ChildConfig.OrderStatus(id) yields Child.OrderStatus holding a
 * RealOrderStatusComponent built with id.value and an ItemRemovalHandler around the parent.
 */
internal fun ComponentFactory.createChild(
    component: RealOrderPlacementComponent,
    componentContext: ComponentContext,
    output: ChildConfig,
): Child = when (output) {
    is ChildConfig.DeliveryMethod -> Child.ChoiceDeliveryMethod(
        RealDeliveryMethodComponent(
            componentContext = componentContext,
            onOutput = PlacementActionHandler(component),
            enabled = output.isEditing,
            orderPlacementRepository = get(),
            errorHandler = get(),
            currentCityProvider = get(),
        ),
    )

    is ChildConfig.CourierDeliveryDetails -> Child.CourierDeliveryDetails(
        RealCourierDeliveryDetailsComponent(
            componentContext = componentContext,
            deliveryAddress = output.deliveryAddress,
            cartRepository = get(),
            orderPlacementRepository = get(),
            errorHandler = get(),
            onOutput = PaymentEventHandler(component),
        ),
    )

    is ChildConfig.CourierDeliveryAddress -> Child.CourierDeliveryAddress(
        RealCourierDeliveryAddressComponent(
            componentContext = componentContext,
            onOutput = SelectedOrderHandler(component),
            errorHandler = get(),
            orderPlacementRepository = get(),
        ),
    )

    is ChildConfig.SelfDelivery -> Child.SelfDelivery(
        RealSelfDeliveryComponent(
            componentContext = componentContext,
            componentFactory = this,
            onOutput = SelfDeliveryEventHandler(component),
        ),
    )

    is ChildConfig.RecipientInfoEntry -> Child.RecipientInfoEntry(
        RealRecipientInfoEntryComponent(
            componentContext = componentContext,
            onOutput = DeliveryAddressHandler(component),
            recipientInfo = output.recipientInfo,
            profileProvider = get(),
            errorHandler = get(),
            analyticsService = get(),
        ),
    )

    is ChildConfig.PaymentMethod -> Child.PaymentMethod(
        RealPaymentMethodComponent(
            componentContext = componentContext,
            onOutput = ProductSummaryHandler(component),
            availablePaymentMethods = output.paymentMethods,
            analyticsService = get(),
            orderPlacementRepository = get(),
            errorHandler = get(),
        ),
    )

    is ChildConfig.OrderFinalization -> Child.OrderFinalization(
        RealOrderFinalizationComponent(
            componentContext = componentContext,
            recipientInfo = output.recipientInfo,
            deliveryMethodDetails = output.delivery,
            paymentMethod = output.paymentMethod,
            availablePaymentMethods = output.paymentMethods,
            onOutput = CartItemEventHandler(component),
            errorHandler = get(),
            cartRepository = get(),
            cartProductsHandler = get(),
            orderPlacementRepository = get(),
            ordersRepository = get(),
            externalAppService = get(),
            analyticsService = get(),
            profileProvider = get(),
            profileSubscriptionsManager = get(),
            messageService = get(),
            authStatusProvider = get(),
            evroTorTrackingService = get(),
            productDetailsRepository = get(),
            appCoroutineScope = get(),
            insiderService = get(),
            galvenorService = get(),
            techTracker = get(),
            telnoTiaManager = get(),
        ),
    )

    is ChildConfig.OrderStatus -> Child.OrderStatus(
        RealOrderStatusComponent(
            componentContext = componentContext,
            orderId = output.orderId.value,
            onOutput = ItemRemovalHandler(component),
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

    is ChildConfig.OrderPayment -> Child.Payment(
        PaymentComponent(
            componentContext = componentContext,
            orderId = output.orderId,
            orderPaymentLinkDetails = output.orderPaymentLinkDetails,
            justCreated = output.justCreatedOrder,
            onOutput = QuantityChangeHandler(component),
            analyticsService = get(),
            externalAppService = get(),
            errorHandler = get(),
        ),
    )

    is ChildConfig.VelriZa -> Child.VelriZa(
        RealVelriZaComponent(
            componentContext = componentContext,
            onOutput = component::onVelriZaOutput,
            orderId = output.orderId,
            paymentLink = output.paymentLink,
            justCreatedOrder = output.justCreatedOrder,
            appsManager = get(),
            messageService = get(),
            repository = get(),
            errorHandler = get(),
        ),
    )
}
