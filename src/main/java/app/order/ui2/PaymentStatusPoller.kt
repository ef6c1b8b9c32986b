package app.order.ui2

import app.orders.OrderId
import app.orders.OrderQuery
import app.orders.PaymentStatus
import me.brabebex.replica.algebra.normal.withKey
import com.arkivanov.essenty.lifecycle.Lifecycle
import kotlinx.coroutines.delay

/**
 * Polls one order's payment status while the window is at least STARTED and the status stays
 * AwaitingPayment.
 */
internal class PaymentStatusPoller(
    private val component: RealMainMyOrdersComponent,
    private val orderId: String
) {

    /**
     * Both checks run before the first wait, so an order that is not AwaitingPayment never
     * triggers a load. After that, each pass loads once and then waits pollInterval.
     */
    suspend fun run() {
        // Проверяем жизненный цикл окна
        if (!isStarted()) return
        // Проверяем статус оплаты
        if (currentPaymentStatus() != PaymentStatus.AwaitingPayment) return

        delay(PollingConfig.pollInterval)

        while (true) {
            // Ждём, пока окно снова станет видимым
            while (!isStarted()) delay(PollingConfig.pollInterval)
            
            val details = component.myOrdersRepository
                .getOrdersStorage()
                .withKey(OrderQuery(OrderId(orderId), isOfflineOrder = false))
                .getData(true)

            component.updateOrderState(orderId, status = details.paymentStatus)

            // Статус с порядковым номером 1: отменяем отсчёт (jobCache) и сам опрос (orderCache); null состояние не меняет
            if (currentPaymentStatus().ordinal == 1) {
                component.jobCache[orderId]?.cancel(null)
                component.orderCache[orderId]?.cancel(null)
                component.updateOrderState(orderId, null)
            }

            // Ждём, пока окно снова станет видимым (перепроверка после обновления состояния)
            while (!isStarted()) delay(PollingConfig.pollInterval)
            
            // Продолжаем полинг если статус все еще ожидает оплаты
            if (currentPaymentStatus() != PaymentStatus.AwaitingPayment) return
            delay(PollingConfig.pollInterval)
        }
    }

    /**
     * RESUMED also counts, because lifecycle states are ordered and compared with >=.
     */
    private fun isStarted(): Boolean {
        return component.componentContext.lifecycle.state >= Lifecycle.State.STARTED
    }

    /**
     * Requires the order to be present in component.state with a non-null paymentStatus; otherwise
     * !! throws.
     */
    private fun currentPaymentStatus(): PaymentStatus {
        return component.state.value[orderId]?.paymentStatus!!.value
    }
}
