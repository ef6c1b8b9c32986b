/*
 * Bundles an order's amount, optional reservation deadline, no-payment-needed flag and current
 * payment status.
 */
package order_placement

import app.orders.PaymentStatus
import catalog2.Money
import kotlinx.datetime.LocalDateTime

data class PaymentState(
    val orderAmount: Money,

    val reservedUntil: LocalDateTime?,
    val isNotRequiredPay: Boolean,
    val status: PaymentStatus,
)
