/*
 * Builds the payment link that the custom tab path of NavigationEventCollector later recognises,
 * and fills URL templates with the host for a given environment.
 */
package chrometab

import android.net.Uri
import com.yandex.pay.PaymentData
import session.Environment
import app.telnotia.PaymentSession

internal object PaymentUrlBuilder {
    fun buildPaymentUrl(
        clientId: String,
        paymentData: PaymentData.PaymentUrlFlowData,
        paymentSession: PaymentSession
    ): String {
        // Base URL and merchant fields come from the session's merchant data, so the link follows
        // the session's environment.
        val baseUrl = formatUrl("https://mobsdk.%s/payment", paymentSession.getMerchantData().environment)
        val uri = Uri.parse(baseUrl).buildUpon()

        uri.appendQueryParameter("link", paymentData.paymentUrl)
        uri.appendQueryParameter("sessionId", paymentSession.getMerchantData().sessionId)
        uri.appendQueryParameter("clientId", clientId)
        uri.appendQueryParameter("merchantId", paymentSession.getMerchantData().merchant.id)
        // The contract version is fixed here and must only be present, not matched, for
        // NavigationEventCollector to accept the link.
        uri.appendQueryParameter("contractVersion", "1.0.0")
        uri.appendQueryParameter("metadata", paymentData.metadata?.value)

        return uri.build().toString()
    }

    fun formatUrl(url: String, environment: Environment): String {
        val baseUrl = when (environment) {
            Environment.PROD -> "applink.pay.yandex.ru"
            Environment.SANDBOX -> "applink.sandbox.pay.yandex.ru"
        }

        // The template's single %s placeholder is replaced with the environment's host, for
        // example the sandbox host for SANDBOX.
        return String.format(url, baseUrl)
    }
}
