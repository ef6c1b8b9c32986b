/*
 * Only onPause acts: it sets the performance monitor's screen to "none", cancels the coroutine
 * held in the component's scopeJob and then nulls that field so no finished job stays referenced.
 */
package app.root

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

class RootLifecycleDeactivator(lifecycle: Lifecycle, private val component: RealRootComponent) :
    Lifecycle.Callbacks {

    override fun onCreate() {

    }
    override fun onStart() {

    }
    override fun onResume() {

    }
    override fun onStop() {

    }

    override fun onDestroy() {

    }

    override fun onPause() {
        component.performanceMonitoring.setScreen("none")
        component.scopeJob?.cancel()
        component.scopeJob = null
    }
}
