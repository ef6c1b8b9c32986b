// Stand-in for the data-replica caching library's Android network module (me.brabebex.replica,
// not served by Maven Central): whether the device has internet, for revalidating replicas when
// the connection comes back. The process lifecycle observer that (un)registers the callback is
// the tree's own me/brabebex/replica/network/ProcessLifecycleObserver.kt.
package me.brabebex.replica.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

interface NetworkConnectivityProvider {
    val connectedFlow: StateFlow<Boolean>
}

class AndroidNetworkConnectivityProvider(application: Application) : NetworkConnectivityProvider {

    internal val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** Networks reported available since the callback was registered. */
    internal val availableNetworks: MutableSet<Network> = java.util.Collections.synchronizedSet(mutableSetOf())

    private val connected = MutableStateFlow(false)
    override val connectedFlow: StateFlow<Boolean> = connected.asStateFlow()

    internal val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            connected.value = true
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            connected.value = availableNetworks.isNotEmpty()
        }
    }

    internal fun updateConnected(value: Boolean) {
        connected.value = value
    }

    init {
        MainScope().launch(Dispatchers.Main.immediate) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver(this@AndroidNetworkConnectivityProvider))
        }
    }
}
