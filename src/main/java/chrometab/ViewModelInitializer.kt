/*
 * Restores the payment session from the activity's intent extras via the SDK session registry,
 * then obtains the activity's view model built with that session's component. Any failure along
 * the way yields null instead of an exception.
 */
package chrometab

import androidx.lifecycle.ViewModelLazy
import com.yandex.pay.InternalSessionDependencies
import com.yandex.pay.PaymentSessionKey
import com.yandex.pay.base.core.models.config.BaseConfig
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabActivityViewModel
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import app.random.SdkComponent
import app.random.SdkComponentHolder
import app.telnotia.PaymentSessionImpl

// Yields null when the payment session cannot be restored from the intent extras.
class ViewModelInitializer(
    private val activity: ChromeTabPaymentActivity
) : () -> ChromeTabActivityViewModel? {

    /**
     * runCatching turns every thrown exception, including a failed cast or a missing extra, into
     * null through getOrNull.
     */
    override fun invoke(): ChromeTabActivityViewModel? = runCatching {
        val registry = (SdkComponentHolder.getComponent(activity) as SdkComponent).sessionRegistryProvider.get()
        // The session key, config and dependencies must all be present; any missing extra raises
        // an error that ends in null.
        val key = activity.resultCallback.activity.intent.getParcelableExtra<PaymentSessionKey>("session_key_extra_key")
            ?: error("no data provided")

        val config = activity.redirectCallback.activity.intent.getParcelableExtra<BaseConfig>("config_extra_key")
            ?: error("no data provided")

        val dependencies = activity.redirectCallback.activity.intent.getParcelableExtra<InternalSessionDependencies>(
            "bolt_internal_dependencies_extra_key"
        ) ?: error("no data provided")

        // getOrCreate either returns the session already registered for this key or creates it
        // from the config and dependencies.
        val paymentSession = registry.getOrCreate(key, config, dependencies) as PaymentSessionImpl
        val sessionComponent = paymentSession.sessionComponent
        // Reading value creates the view model through the activity's factory, store and provider,
        // handing it the session component.
        ViewModelLazy(
            ChromeTabActivityViewModel::class,
            ChromeTabPaymentActivity.ViewModelStoreProvider(activity),
            ChromeTabPaymentActivity.ViewModelFactory(activity, sessionComponent),
            ChromeTabPaymentActivity.ViewModelProvider(activity),
        ).value
    }
        .getOrNull()
}
