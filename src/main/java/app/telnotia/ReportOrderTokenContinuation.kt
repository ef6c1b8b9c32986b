package app.telnotia

import paymentevents.PayIntentStartEvent
import models.OrderTokenRequest

/**
 * Запрос по токену заказа и отправка события с полученным значением.
 */
class ReportOrderTokenContinuation(
    /**
     * Данные доступных нам зависимостей
     */
    private val payContractRepository: PaymentSdkDependencies,
    /**
     * Токен заказа
     */
    private val orderToken: String,
) {

    suspend fun invokeSuspend() {

        // запрос по токену заказа
        val requestParams = OrderTokenRequest(
            orderToken = orderToken,
        )

        // The request finishes before the event is sent, so the event carries its value.
        val payIntentResponseBody = payContractRepository
            .payApi
            .getPaymentUrlMetaInfoSuspend(body = requestParams)

        // No event without a listener; a null response still sends one, with an empty value.
        payContractRepository
            .paymentListener
            ?.handleEvent(
                PayIntentStartEvent.WithOrder(payIntentResponseBody?.value ?: "")
            )
    }
}
