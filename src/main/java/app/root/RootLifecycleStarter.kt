/*
 * Only onStart acts: it starts performance monitoring and then VPN monitoring on the root
 * component; RootLifecycleStopper stops the VPN monitoring again in onStop.
 */
package app.root

import com.arkivanov.essenty.lifecycle.Lifecycle
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent

class RootLifecycleStarter(lifecycle: Lifecycle, private val component: RealRootComponent) : Lifecycle.Callbacks {
    override fun onCreate() {

    }

    override fun onStart() {
        component.performanceMonitoring.start()
        component.vpnRepository.startVpnMonitoring()
    }

    override fun onPause() {

    }
    override fun onResume() {

    }

    override fun onStop() {

    }
    override fun onDestroy() {

    }

}
