package app.orders

import ti.i_2
import ti.k_2

/**
 * Only Created, OnAssembly and Delivery expose deliveryDate through PaymentDetailsProvider.
 */
sealed interface OrderStatus {
    data class OnAssembly(
        override val deliveryDate: i_2?,
        val isRepeatable: Boolean
    ) : OrderStatus, PaymentDetailsProvider

    data class Created(
        override val deliveryDate: i_2?
    ) : OrderStatus, PaymentDetailsProvider

    data class Delivery(
        override val deliveryDate: i_2?
    ) : OrderStatus, PaymentDetailsProvider

    data class AtPickupPoint(
        val orderStorageUntilDate: i_2?
    ) : OrderStatus

    data class Done(
        val orderCompletionDate: k_2?
    ) : OrderStatus

    data object Canceled : OrderStatus

    data object Returned : OrderStatus

    data object Unknown : OrderStatus

    // Position of the status in the order's progress; -1 for final or unknown statuses.
    val order: Int
        get() = when (this) {
            is Created -> 0
            is OnAssembly -> 1
            is Delivery -> 2
            is AtPickupPoint -> 3
            else -> -1
        }

    /**
     * AtPickupPoint still counts as active. Only Done, Canceled, Returned and Unknown are
     * inactive, matching the statuses whose order is -1.
     */
    val isActive: Boolean
        get() = !(this is Done || this is Canceled || this is Returned || this is Unknown)
}
