/*
 * Holds an order's payment status, whether it can be paid now, and an optional payment deadline.
 */
package app.orders

import kotlinx.datetime.LocalDateTime

data class PaymentDetails(val payment: OrderItemStatus, val isPossiblePay: Boolean, val timeToPay: LocalDateTime?) {
    override fun toString(): String {
        return "PaymentDetails(payment=$payment, isPossiblePay=$isPossiblePay, timeToPay=$timeToPay)"
    }
}
