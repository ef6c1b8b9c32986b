/*
 * On the first onCreate, unsubscribes itself and then starts the component's message collection,
 * so collection is launched once. All other lifecycle events do nothing.
 */
package app.message.ui

import com.arkivanov.essenty.lifecycle.Lifecycle

class MessageLifecycleCallbacks(private val lifecycle: Lifecycle, private val component: RealMessageComponent): Lifecycle.Callbacks {
    override fun onCreate() {
        lifecycle.unsubscribe(this)
        component.collectMessages()
    }

    override fun onDestroy() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun onPause() {}

    override fun onResume() {}
}
