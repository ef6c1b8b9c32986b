package order_placement

import app.orders.PaymentStatus
import catalog2.Money

/**
 * reservedUntil may be null; isNotRequiredPay flags an order needing no payment.
 */
data class PaymentState(
    val orderAmount: Money,

    val reservedUntil: ti.k_2?,
    val isNotRequiredPay: Boolean,
    val status: PaymentStatus,
)
