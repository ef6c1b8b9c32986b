package app.telnotia

import com.yandex.pay.PaymentData

/**
 * Параметры запуска платёжного сценария Yandex Pay.
 */
data class YPayContractParams(
    val paymentSession: PaymentSession,
    val paymentData: PaymentData.PaymentUrlFlowData,
)
