/*
 * Draws the self-delivery step by turning the component's stack flow into Compose state and
 * rendering the active child. A Map child is drawn with SelfDeliveryMapUi.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.arkivanov.decompose.extensions.compose.stack.Children
import orders.selfdelivery.map.SelfDeliveryMapUi

@Composable
fun SelfDeliveryScreen(
    component: SelfDeliveryComponent,
    modifier: Modifier = Modifier,
) {
    // collectAsState makes the screen recompose whenever the stack flow emits, so Children shows
    // each navigation change.
    Children(
        stack = component.stack.collectAsState().value,
        modifier = modifier,
    ) { child ->
        when (val instance = child.instance) {
            is SelfDeliveryComponent.Child.Map -> SelfDeliveryMapUi(instance.component)
        }
    }
}
