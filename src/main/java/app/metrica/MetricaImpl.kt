/*
 * Sends payment analytics. Every event and logic error goes to the metrics reporter with merchant
 * fields, shared fields and the session id, and RumEvent events also go to the RUM reporter. The
 * merchant and common maps are built once at construction, and each call builds a fresh parameter
 * map on top of them.
 */
package app.metrica

import android.content.Context
import app.coroutines.CoroutineScopeProvider
import app.metrica.reporter.MetricaEvent
import app.metrica.reporter.MetricaReporter
import app.metrica.reporter.RumEvent
import app.metrica.reporter.RumReporter
import app.payment.event.PaymentCallback
import app.session.SessionId
import com.yandex.pay.base.api.MerchantData
import error.AppError
import kotlinx.coroutines.launch

class MetricaImpl(
    context: Context,
    merchantData: MerchantData,

    private val metricaReporter: MetricaReporter,
    private val sessionId: SessionId,
    private val rumReporter: RumReporter,
    private val scopes: CoroutineScopeProvider,
) : PaymentCallback() {
    private val commonParams = mapOf(
        "pay_version" to "2.8.0",
        "host_app" to context.applicationInfo.packageName,
    )

    private val merchantParams = mutableMapOf(
        "merchant_id" to merchantData.merchantId.value,
        "merchant_name" to merchantData.merchantName.value,
    ).apply {
        // merchant_url is added only when the merchant supplied a URL.
        merchantData.merchantUrl?.let { merchantUrl -> put("merchant_url", merchantUrl.value) }
    }

    override fun handleResult(event: MetricaEvent) {
        val params = buildMap {
            putAll(merchantParams)
            putAll(commonParams)
            put("session_id", sessionId.value)
            // Events carry the send time in epoch milliseconds as a string, but error reports do
            // not.
            put("time", System.currentTimeMillis().toString())
        }
        metricaReporter.reportEvent(event, params)
        if (event is RumEvent) {
            // RUM parameters leave out the common fields and the time, and add is_internal set to
            // the string "false".
            val rumParams = buildMap {
                putAll(merchantParams)
                put("is_internal", false.toString())
                put("session_id", sessionId.value)
            }
            // The RUM report runs in a coroutine on the provided scope, so handleResult returns
            // without waiting for it.
            scopes.getScope().launch {
                rumReporter.report(
                    event,
                    rumParams
                )
            }
        }
    }

    override fun handleEvent(rtmError: AppError.LogicError) {
        val rtmParams = buildMap {
            putAll(merchantParams)
            putAll(commonParams)
            put("session_id", sessionId.value)
        }
        metricaReporter.reportError(rtmError, rtmParams)
    }
}
