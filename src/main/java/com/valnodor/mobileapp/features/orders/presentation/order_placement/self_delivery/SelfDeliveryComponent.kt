/*
 * Sets the contract among the self-delivery step, its screen and its parent. The UI renders the
 * child stack, and the parent handles the sealed set of actions.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement.self_delivery

import com.arkivanov.decompose.router.stack.ChildStack
import kotlinx.coroutines.flow.StateFlow
import order_placement.DeliveryMethodDetails
import orders.selfdelivery.map.SelfDeliveryMapComponent

interface SelfDeliveryComponent {

    val stack: StateFlow<ChildStack<*, Child>>

    sealed interface Child {

        data class Map(val component: SelfDeliveryMapComponent) : Child
    }

    /**
     * These are sealed, so a when over them can cover every case with no else branch.
     */
    sealed interface SelfDeliveryAction {

        data class SelfDeliveryChosen(
            val delivery: DeliveryMethodDetails.SelfDelivery,
        ) : SelfDeliveryAction

        data object CityChooseRequested : SelfDeliveryAction

        data object PopBackRequested : SelfDeliveryAction
    }
}
