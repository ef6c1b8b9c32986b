/*
 * Passes the SDK's payment result, unchanged, to the launcher's payment process callback on each
 * invoke.
 */
package app.telnotia

import com.yandex.pay.YPayResult

/**
 * Колбэк результата работы sdk
 */
internal class YPayResultCallback(
    private val launcher: YPayLauncher,
    private val yPayResult: YPayResult,
) : () -> Unit {

    override fun invoke() {
        launcher.paymentProcessCallback.onFinish(yPayResult)
    }
}
