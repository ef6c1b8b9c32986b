package app.orders

import ti.i_2
import ti.k_2

/**
 * Only CreatedStatus, OnAssemblyStatus and DeliveryStatus expose deliveryDate through PaymentDetailsProvider.
 */
sealed interface OrderStatus {
    data class OnAssemblyStatus(
        override val deliveryDate: i_2?,
        val isRepeatable: Boolean
    ) : OrderStatus, PaymentDetailsProvider

    data class CreatedStatus(
        override val deliveryDate: i_2?
    ) : OrderStatus, PaymentDetailsProvider

    data class DeliveryStatus(
        override val deliveryDate: i_2?
    ) : OrderStatus, PaymentDetailsProvider

    data class AtPickupPointStatus(
        val orderStorageUntilDate: i_2?
    ) : OrderStatus

    data class DoneStatus(
        val orderCompletionDate: k_2?
    ) : OrderStatus

    data object CanceledStatus : OrderStatus

    data object ReturnedStatus : OrderStatus

    data object UnknownStatus : OrderStatus

    // Position of the status in the order's progress; -1 for final or unknown statuses.
    val order: Int
        get() = when (this) {
            is CreatedStatus -> 0
            is OnAssemblyStatus -> 1
            is DeliveryStatus -> 2
            is AtPickupPointStatus -> 3
            else -> -1
        }

    /**
     * AtPickupPoint still counts as active. Only Done, Canceled, Returned and Unknown are
     * inactive, matching the statuses whose order is -1.
     */
    val isActive: Boolean
        get() = !(this is DoneStatus || this is CanceledStatus || this is ReturnedStatus || this is UnknownStatus)
}
