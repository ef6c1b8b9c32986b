/*
 * Turns a repeat resume of the payment screen into a call to the component's onContinue; every
 * other lifecycle event is left empty.
 */
package features.payment

class PaymentLifecycleCallbacks(private val component: PaymentComponent) :
    com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks {
    override fun onCreate() {
    }
    
    override fun onStart() {
    }
    
    override fun onResume() {
        // The first resume only marks the screen as shown
        if (component.isResumed) {
            component.onContinue()
        } else {
            component.isResumed = true
        }
    }
    
    override fun onPause() {
    }
    
    override fun onStop() {
    }
    
    override fun onDestroy() {
    }
}
