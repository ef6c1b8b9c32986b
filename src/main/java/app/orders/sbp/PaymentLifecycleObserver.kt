/*
 * Lifecycle callback that emits PaymentCompleted on resume once the component's paymentStarted is
 * set. It carries the component's orderId and justCreatedOrder. All other callbacks do nothing.
 */
package app.orders.sbp

import com.arkivanov.essenty.lifecycle.Lifecycle

class PaymentLifecycleObserver(
    lifecycle: Lifecycle,
    val component: RealVelriZaComponent
) : Lifecycle.Callbacks {
    override fun onResume() {
            // This class does not reset the flag, so every later resume emits the output again.
            if (component.paymentStarted) {
                component.onOutput(
                    VelriZaComponent.Output.PaymentCompleted(
                        component.orderId,
                        component.justCreatedOrder
                    )
                )
            }
        }
    override fun onPause() {}
    override fun onCreate() {}
    override fun onDestroy() {}
    override fun onStart() {}
    override fun onStop() {}
}
