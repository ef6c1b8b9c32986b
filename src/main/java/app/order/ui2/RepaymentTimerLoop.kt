package app.order.ui2

import app.orders.PaymentDetails
import java.time.LocalDateTime
import kotlinx.coroutines.delay
import kotlinx.datetime.toJavaLocalDateTime
import kotlin.jvm.internal.Ref

/**
 * Таймер повторной оплаты заказа:
 * если оплата недоступна — отменяет опрос оплаты заказа (orderCache);
 * иначе каждую секунду сдвигает текущее время и, когда оно прошло срок оплаты,
 * отменяет опрос оплаты заказа. Статус заказа остаётся прежним (status = null его не меняет).
 */
internal class RepaymentTimerLoop(
    private val remainingTime: Ref.ObjectRef<LocalDateTime>,
    private val component: RealMainMyOrdersComponent,
    private val orderId: String
) {

    /**
     * While payment is possible this never returns. The loop ends only when the coroutine is
     * cancelled, and that can happen during delay.
     */
    suspend fun run(
        paymentDetails: PaymentDetails
    ) {

        val repaymentTime =
            paymentDetails.timeToPay?.toJavaLocalDateTime()


        if (!paymentDetails.isPossiblePay) {

            component.orderCache[orderId]?.cancel(null)

            component.updateOrderState(orderId, status = null)

            return

        }


        while (true) {
            // Once past the deadline, the polling is cancelled again on every tick until the loop is
            // cancelled.
            if (repaymentTime != null && remainingTime.element.isAfter(repaymentTime)) {
                component.updateOrderState(orderId, status = null)

                component.orderCache[orderId]?.cancel(null)
            }


            delay(1000)

            // The shared Ref lets the caller see the advancing time. It moves exactly one second
            // per tick, so 90 ticks put it 90 seconds past its start, whatever the wall clock
            // shows.
            remainingTime.element =
                remainingTime.element.plusSeconds(1)
        }
    }
}
