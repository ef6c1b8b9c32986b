package app.events3

import androidx.activity.ComponentActivity
import app.telnotia.YPayLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import payment.PaymentProcessCallback

class FlowProviderImpl : FlowProvider {

    /**
     * Starts with null, so readers see no event until one is set.
     */
    override val flow = MutableStateFlow<YPayLauncher?>(null)

    /**
     * MainActivity hands itself in on create: the pay launcher must be registered before the
     * activity starts. The order status screen polls the server for the payment's outcome, so the
     * SDK's result needs no handling here.
     */
    fun attachActivity(activity: ComponentActivity) {
        flow.value = YPayLauncher(activity, object : PaymentProcessCallback {
            override fun onFinish(result: com.yandex.pay.YPayResult) = Unit
        })
    }

    fun detachActivity() {
        flow.value = null
    }
}
