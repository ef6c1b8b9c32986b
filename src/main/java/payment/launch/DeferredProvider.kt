package payment.launch

import environment.Environment
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import resources.PaymentResources

// Tag 0 builds payment resources for a PaymentContext; any other tag reads the
// environment passed to a ChromeTabPaymentActivity.
class DeferredProvider(private val tag: Int, private val target: Any) : () -> Any {
    override fun invoke(): Any = when (tag) {
        0 -> {
            // The cast throws ClassCastException if the target does not match the tag.
            val owner = target as PaymentContext
            PaymentResources(owner.context)
        }
        else -> {
            val owner = target as ChromeTabPaymentActivity
            // Compared exactly against enum names; a missing or unrecognized env_key extra falls
            // back to DEV.
            when (owner.intent.getStringExtra("env_key")) {
                Environment.PROD.name -> Environment.PROD
                Environment.SANDBOX.name -> Environment.SANDBOX
                else -> Environment.DEV
            }
        }
    }
}
