package app.order.ui

import com.arkivanov.essenty.lifecycle.Lifecycle

class OrderDetailsLifecycleCallbacks(
    private val component: RealOrderDetailsComponent
) : Lifecycle.Callbacks {

    /**
     * Stops paymentJob, if one exists, so it cannot outlive the component. Other events do
     * nothing.
     */
    override fun onDestroy() {
        component.paymentJob?.cancel()
    }

    override fun onCreate()  = Unit
    override fun onStart()  = Unit
    override fun onStop()  = Unit
    override fun onResume()  = Unit
    override fun onPause()  = Unit
}
