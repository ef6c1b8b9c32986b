/*
 * Tracks whether any Android network reports internet capability and publishes the result as a
 * StateFlow. start obtains the ConnectivityManager, registers one callback whose events recompute
 * the state, and then computes it once immediately; stop unregisters that callback and drops both
 * references. updateConnectivityState does nothing while no manager is held, so recomputation
 * depends on start having run first.
 */
package network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConnectivityMonitorImpl(
    private val context: Context
) : ConnectivityMonitor {

    /**
     * Starts false, so collectors see no connectivity until start performs its first check.
     */
    private val connectivityState = MutableStateFlow(false)
    private val connectivityStateFlow: StateFlow<Boolean> =
        connectivityState.asStateFlow()
    private var connectivityManager: ConnectivityManager? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun start() {
        connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateConnectivityState()
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                updateConnectivityState()
            }

            override fun onLost(network: Network) {
                updateConnectivityState()
            }

            // No network list is available here, so the state is set to false directly instead of
            // being recomputed.
            override fun onUnavailable() {
                connectivityState.value = false
            }
        }
        // If registering for the default network throws, the same callback is registered instead
        // through a request for networks with internet capability.
        try {
            connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)
        } catch (e: Exception) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager?.registerNetworkCallback(request, networkCallback!!)
        }
        // Seeds the state from the networks present now rather than waiting for the first
        // callback.
        updateConnectivityState()
    }

    override fun stop() {
        // An IllegalArgumentException from unregistering is swallowed so that stop still clears
        // both references below.
        try {
            networkCallback?.let { callback ->
                connectivityManager?.unregisterNetworkCallback(callback)
            }
        } catch (e: IllegalArgumentException) {
        }
        networkCallback = null
        connectivityManager = null
    }

    override fun getConnectivityState(): StateFlow<Boolean> = connectivityStateFlow

    private fun updateConnectivityState() {
        val manager = connectivityManager ?: return
        // Checks every network, not just the default: with two networks where only one has
        // internet capability the result is true; with no networks it is false.
        val hasInternet = manager.allNetworks.any { network ->
            val capabilities = manager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
        connectivityState.value = hasInternet
    }
}
