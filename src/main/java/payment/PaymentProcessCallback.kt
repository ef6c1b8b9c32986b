package payment

import com.yandex.pay.YPayResult

/**
 * Receives the result of a Yandex Pay payment that YPayLauncher started.
 */
interface PaymentProcessCallback {
    fun onFinish(result: YPayResult)
}
