package app.order.ui

import app.errors.launchCatching
import app.ui.utils.componentScope
import com.arkivanov.essenty.lifecycle.Lifecycle

class OrderDetailsLifecycleCallbacks(
    private val component: RealOrderDetailsComponent
) : Lifecycle.Callbacks {

    /** Polls the order's payment status while the screen is started. */
    override fun onStart() {
        component.paymentJob = component.componentScope.launchCatching(component.errorHandler) {
            PaymentStatusPollingContinuation(component)()
        }
    }

    /**
     * Stops paymentJob, if one exists, so it cannot outlive the component. onStop stops it
     * too; other events do nothing.
     */
    override fun onDestroy() {
        component.paymentJob?.cancel()
    }

    override fun onCreate()  = Unit
    override fun onStop() {
        component.paymentJob?.cancel()
    }
    override fun onResume()  = Unit
    override fun onPause()  = Unit
}
