package app.order.ui

import app.orders.PaymentDetails
import app.orders.PaymentStatus
import kotlinx.datetime.toJavaLocalDateTime
import java.time.LocalDateTime

/**
 * The order's payment status as of [time]: an order awaiting payment whose pay-by time has passed
 * can no longer be paid and shows as not paid; every other status stands as the server gave it.
 */
internal fun PaymentDetails.statusAt(time: LocalDateTime): PaymentStatus {
    val payBy = timeToPay?.toJavaLocalDateTime()
    return if (payment.status == PaymentStatus.AwaitingPayment && payBy != null && time.isAfter(payBy)) {
        PaymentStatus.NotPayed
    } else {
        payment.status
    }
}
