/*
 * Starts Yandex Pay payments from a payment URL once a launcher has arrived. The init block
 * collects launcherProvider's flow on the given scope and keeps the latest launcher in paySession,
 * and until then startPayment does nothing. Each payment gets a fresh session from
 * createPaymentClient, which also installs the crash handler under a lock on first use. The
 * contract flow is then launched directly when the session exposes a store, or through a coroutine
 * on the launcher's lifecycleScope otherwise.
 */
package telnotia

import android.content.Context
import app.events3.FlowProvider
import com.yandex.pay.PaymentData
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl
import com.yandex.pay.data.config.BoltConfig
import app.storage.DataSource
import app.telnotia.Defaults
import app.telnotia.MerchantData2
import app.telnotia.MerchantId2
import app.telnotia.MerchantName2
import app.telnotia.MerchantUrl2
import app.telnotia.PaymentSession
import app.telnotia.YPayConfig
import app.telnotia.YPayContractParams
import app.telnotia.YPayLaunchContinuation
import app.telnotia.YPayLauncher
import crashreport.PayCrashHandler
import environment.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TelnoTiaManager(
    private val launcherProvider: FlowProvider,
    private val context: Context,
    scope: CoroutineScope,
) {
    private var paySession: YPayLauncher? = null

    init {
        scope.launch {
            // collectLatest runs for as long as scope is active, and each emission overwrites the
            // field, so the most recent launcher is the one used.
            launcherProvider.flow.collectLatest { session ->
                paySession = session
            }
        }
    }

    /** Whether a launcher is there to start a Yandex Pay payment with. */
    fun isAvailable(): Boolean = paySession != null

    fun startPayment(paymentUrl: String) {
        // The field is copied to a local so the null check and both launches use one launcher,
        // even if the collector swaps the field meanwhile.
        val payLauncher = paySession
        if (payLauncher != null) {
           val paymentSession = createPaymentClient()
            val contractParams = YPayContractParams(paymentSession, PaymentData.PaymentUrlFlowData(paymentUrl, null))
            // as? yields null when the session is not a DataSource; then getStore is skipped and
            // the coroutine path is taken.
            val boltClient = paymentSession as? DataSource
            if (boltClient?.getStore() != null) {
                payLauncher.yPayContractFlow.launch(contractParams)
                return
            }
            // Without a ready client the launch goes through a coroutine on the launcher's scope.
            payLauncher.lifecycleScope.launch {
                YPayLaunchContinuation(boltClient, payLauncher, contractParams).invokeSuspend()
            }
        }
    }

    fun createPaymentClient(): PaymentSession {
        val themeMode = Defaults.defaultThemeMode
        val merchantData = MerchantData2(MerchantId2("<yandex-pay-merchant-id>"), MerchantName2(), MerchantUrl2())
        val environment = Environment.PROD
        val config = YPayConfig(merchantData)
        val sessionKey = Defaults.defaultSessionKey
        val componentHolder = kh.f_2.a
        // Installs the SDK crash handler once, keeping the current default handler.
        val crashHandlerState = (componentHolder.a(context) as kh.b_2).e.get()
        // The check and the flag update happen under one lock on the shared state object, so
        // concurrent calls install at most one handler.
        synchronized(crashHandlerState) {
            if (!crashHandlerState.reported) {
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                // Skipping an existing PayCrashHandler stops the handler from wrapping itself
                // again.
                if (defaultHandler !is PayCrashHandler) {
                    Thread.setDefaultUncaughtExceptionHandler(PayCrashHandler(defaultHandler, crashHandlerState.metricaReporter))
                }
                // Set even when a PayCrashHandler was already the default, so later calls skip the check.
                crashHandlerState.reported = true
            }
        }
        val sessionFactory = (componentHolder.a(context) as kh.b_2).b.get()
        val merchant = MerchantData(
            MerchantId("<yandex-pay-merchant-id>"),
            MerchantName("Example Store"),
            MerchantUrl("https://store.example/"),
        )
        // A new session is built on every call from the session key and a production config
        // carrying the merchant above, with null as the third argument.
        return sessionFactory.a(sessionKey, BoltConfig(merchant, Environment.PROD), null)
    }

}
