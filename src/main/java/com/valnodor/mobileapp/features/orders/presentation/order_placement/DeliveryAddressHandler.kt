/*
 * Stores the recipient chosen on the recipient-entry screen in the parent's shared state, then has
 * the parent rebuild its child stack from that state.
 */
package com.valnodor.mobileapp.features.orders.presentation.order_placement

import recipientinfo.RecipientInfoEntryComponent

internal class DeliveryAddressHandler(
    private val orderDetails: RealOrderPlacementComponent
) : (RecipientInfoEntryComponent.Event) -> Unit {
    override fun invoke(action: RecipientInfoEntryComponent.Event) {
        when (action) {
            is RecipientInfoEntryComponent.Event.RecipientInfoChosen -> {
                // The state is written before updateChildStack so the rebuild sees the new
                // recipient.
                orderDetails.recipientInfoState.value = action.recipientInfo
                orderDetails.updateChildStack()
            }
        }
    }

}
