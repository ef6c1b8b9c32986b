// Stand-in for the Yandex Pay SDK's component (minified kh.b_2; com.yandex.pay:core is not served by
// Maven Central): the crash reporting state (e) and the payment session factory (b) it hands out.
package kh

import android.content.Context
import app.telnotia.MerchantId2
import app.telnotia.PaymentSession
import app.telnotia.SessionConfig
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.data.config.BoltConfig
import crashreport.CrashReportState
import java.util.function.Supplier
import metrica.MetricaReporter

class b_2(val context: Context) {
    private val crashReportState = CrashReportState(MetricaReporter())

    val e: Supplier<CrashReportState> = Supplier { crashReportState }

    val b: Supplier<SessionFactory> = Supplier { SessionFactory() }

    /** Opens a payment session for the merchant of the config, keyed by the session key. */
    class SessionFactory {
        internal fun a(key: PaymentSessionKey, config: BoltConfig, listener: Any?): PaymentSession =
            object : PaymentSession {
                override val merchantData =
                    SessionConfig(key.value, MerchantId2(config.merchantData.id.value), config.environment)
            }
    }
}
