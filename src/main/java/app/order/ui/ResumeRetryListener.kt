/*
 * On each resume after the component set wasPaid, launches an order refresh in the component's
 * scope and stores that job in paymentJob; every other lifecycle callback does nothing.
 */
package app.order.ui

import app.errors.launchCatching
import app.ui.utils.componentScope
import com.arkivanov.essenty.lifecycle.Lifecycle

internal class ResumeRetryListener(
    private val component: RealOrderDetailsComponent
) : Lifecycle.Callbacks {
    override fun onCreate() {
    }

    override fun onResume() {
        if (component.wasPaid) {
            component.paymentJob = component.componentScope.launchCatching(component.errorHandler) {
                component.orderStore.refresh()
            }
        }
    }

    override fun onStart() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }
}
