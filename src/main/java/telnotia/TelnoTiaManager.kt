package telnotia

import android.content.Context
import app.events3.FlowProvider
import com.yandex.pay.PaymentData
import com.yandex.pay.base.api.MerchantData
import com.yandex.pay.base.api.MerchantId
import com.yandex.pay.base.api.MerchantName
import com.yandex.pay.base.api.MerchantUrl
import com.yandex.pay.data.config.BoltConfig
import app.telnotia.A_2
import app.telnotia.C_2
import app.telnotia.D_2
import app.telnotia.c_2
import app.telnotia.d_2
import app.telnotia.e_2
import app.telnotia.f_2
import app.telnotia.k_2
import app.telnotia.r_2
import app.telnotia.s_2
import app.telnotia.y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Starts Yandex Pay payments through the latest session from launcherProvider; startPayment does
 * nothing until the flow has emitted one.
 */
class TelnoTiaManager(
    private val launcherProvider: FlowProvider,
    private val context: Context,
    scope: CoroutineScope,
) {
    private var paySession: D_2? = null

    init {
        scope.launch {
            // Each emission replaces paySession, so only the newest session is used.
            launcherProvider.flow.collectLatest { session ->
                paySession = session
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun startPayment(paymentUrl: String) {
        // Read once so the null check and the launch use the same session even if the collector
        // replaces it in between.
        val payLauncher = paySession
        if (payLauncher != null) {
           val paymentSession = createPaymentClient()
            val contractParams = A_2(paymentSession, PaymentData.PaymentUrlFlowData(paymentUrl, null))
            val boltClient = paymentSession as? dh.b_2
            // A failed cast leaves boltClient null, which also takes the coroutine path below.
            if (boltClient?.b() != null) {
                payLauncher.c.a(contractParams)
                return
            }
            // Without a ready client the launch goes through a coroutine on the launcher's scope.
            payLauncher.b.launch(
                ii.Z_2.b,
                block = C_2(boltClient, payLauncher, contractParams, null) as suspend CoroutineScope.() -> Unit,
            )
        }
    }

    fun createPaymentClient(): k_2 {
        val themeMode = r_2.a
        val merchantData = c_2(d_2("<yandex-pay-merchant-id>"), e_2(), f_2())
        val environment = s_2.PROD
        val config = y_2(merchantData)
        val sessionKey = r_2.c
        val componentHolder = kh.f_2.a
        // Installs the SDK crash handler once, keeping the current default handler.
        val crashHandlerState = (componentHolder.a(context) as kh.b_2).e.get()
        // Check and flag are both done under the lock, so concurrent calls install the handler at
        // most once.
        synchronized(crashHandlerState) {
            if (!crashHandlerState.b) {
                val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                if (defaultHandler !is ng.b_2) {
                    Thread.setDefaultUncaughtExceptionHandler(ng.b_2(defaultHandler, crashHandlerState.a))
                }
                // Set even when an ng.b_2 was already the default, so later calls skip the check.
                crashHandlerState.b = true
            }
        }
        val sessionFactory = (componentHolder.a(context) as kh.b_2).b.get()
        val merchant = MerchantData(
            MerchantId("<yandex-pay-merchant-id>"),
            MerchantName("Example Store"),
            MerchantUrl("https://store.example/"),
        )
        return sessionFactory.a(sessionKey, BoltConfig(merchant, Bg.a_2.PROD), null)
    }

}
