package app.telnotia

import app.coroutines.CoroutineScopeProvider
import app.payment.event.PaymentCallback
import pay.network.calls.PayApi

/**
 * Зависимости для отправки событий по токену заказа.
 */
class PaymentSdkDependencies(
    /**
     * Сетевое API
     */
    val payApi: PayApi,
    /**
     * Слушатель событий оплаты, может отсутствовать.
     */
    val paymentListener: PaymentCallback?,
    /**
     * Скоупы корутин
     */
    val scopes: CoroutineScopeProvider,
)
