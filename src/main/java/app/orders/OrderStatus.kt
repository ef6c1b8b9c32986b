/*
 * Models an order's lifecycle as a sealed set of statuses, where in-progress statuses carry
 * optional dates and two derived properties report progress rank and whether the order is still
 * active.
 */
package app.orders

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Only CreatedStatus, OnAssemblyStatus and DeliveryStatus expose deliveryDate through PaymentDetailsProvider.
 */
sealed interface OrderStatus {
    /**
     * isRepeatable exists only on the assembly status.
     */
    data class OnAssemblyStatus(
        override val deliveryDate: LocalDate?,
        val isRepeatable: Boolean
    ) : OrderStatus, PaymentDetailsProvider

    data class CreatedStatus(
        override val deliveryDate: LocalDate?
    ) : OrderStatus, PaymentDetailsProvider

    data class DeliveryStatus(
        override val deliveryDate: LocalDate?
    ) : OrderStatus, PaymentDetailsProvider

    /**
     * Carries a storage deadline rather than a delivery date.
     */
    data class AtPickupPointStatus(
        val orderStorageUntilDate: LocalDate?
    ) : OrderStatus

    data class DoneStatus(
        val orderCompletionDate: LocalDateTime?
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
     * True for Created, OnAssembly, Delivery and AtPickupPoint, and false for the four remaining
     * statuses.
     */
    val isActive: Boolean
        get() = !(this is DoneStatus || this is CanceledStatus || this is ReturnedStatus || this is UnknownStatus)
}
