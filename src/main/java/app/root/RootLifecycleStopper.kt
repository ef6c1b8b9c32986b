/*
 * Only onStop acts, stopping the VPN monitoring that RootLifecycleStarter begins in onStart; every
 * other callback is empty and performance monitoring is left running.
 */
package app.root

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

class RootLifecycleStopper(lifecycle: Lifecycle, private val component: RealRootComponent) :
    Lifecycle.Callbacks {
    override fun onCreate() {

    }

    override fun onStart() {

    }
    override fun onPause() {

    }

    override fun onStop() {
        component.vpnRepository.stopVpnMonitoring()
    }
    override fun onDestroy() {

    }

    override fun onResume() {

    }
}
