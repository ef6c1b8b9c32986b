/*
 * Renders the order placement flow by showing one screen at a time for the active child of the
 * component's navigation stack. The component owns the stack and its navigation, and this
 * composable only reads the stack and picks a screen. Each child type carries its own component,
 * which is passed unchanged to the matching screen. Any child type not matched below renders
 * nothing.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.courier.address.Screen
import app.orders.ads.OrderPaymentScreens.FeedbackScreen
import app.orders.deliverymethod.DeliveryMethodContent
import app.orders.placement.PlacementShell
import app.orders.sbp.ErrorScreen
import app.ui.form.showComponentDetails
import com.arkivanov.decompose.extensions.compose.stack.Children
import com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery.SelfDeliveryScreen
import features.payment.renderPaymentComponent
import paymentmethod.PaymentMethodScreen
import recipientinfo.RecipientInfoContent

/**
 * Shows the content of the active child of the order placement stack.
 */
@Composable
public fun OrderPlacementScreen(
    component: OrderPlacementComponent,
    modifier: Modifier = Modifier,
) {
    // Collecting childStack as Compose state makes this recompose whenever the component pushes or
    // pops a child, so the shown screen follows the stack.
    Children(
        stack = component.childStack.collectAsState().value,
        modifier = modifier,
    ) { child ->
        when (val such = child.instance) {
            is OrderPlacementComponent.Child.ChoiceDeliveryMethod -> {
                // Delivery method choice is handed its own child component, not the parent, so
                // each screen sees only its own state.
                DeliveryMethodContent(such.component)
            }

            is OrderPlacementComponent.Child.CourierDeliveryAddress -> {
                Screen(such.component)
            }

            is OrderPlacementComponent.Child.CourierDeliveryDetails -> {
                showComponentDetails(such.component)
            }

            is OrderPlacementComponent.Child.PaymentMethod -> {
                PaymentMethodScreen(such.component)
            }

            is OrderPlacementComponent.Child.SelfDelivery -> {
                SelfDeliveryScreen(such.component)
            }

            is OrderPlacementComponent.Child.RecipientInfoEntry -> {
                RecipientInfoContent(such.component)
            }

            is OrderPlacementComponent.Child.OrderFinalization ->{
                // The OrderFinalization child is shown through PlacementShell.
                PlacementShell(such.component)
            }

            is OrderPlacementComponent.Child.OrderStatus -> {
                FeedbackScreen(such.component)
            }

            is OrderPlacementComponent.Child.Payment ->{
                renderPaymentComponent(such.component)
            }

            is OrderPlacementComponent.Child.VelriZa -> {
                // VelriZa children render through ErrorScreen, and any child type not listed here
                // falls to the empty else branch, leaving the area blank.
                ErrorScreen(such.component)
            }

            else -> {}
        }
    }
}
