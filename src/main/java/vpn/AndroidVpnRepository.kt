/*
 * Keeps vpnConnected true while at least one VPN network is known. A network callback adds and
 * removes networks in a set, and each change publishes whether the set is non-empty. Start and
 * stop are synchronized on the instance and guarded by a flag, so repeated calls do nothing.
 */
package vpn

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Follows the VPN networks the system reports while monitoring runs; connected while at least
 * one is available.
 */
class AndroidVpnRepository(context: Context) : VpnRepository {
    /**
     * The manager can be null; then monitoring registers nothing and vpnConnected stays false.
     */
    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    /**
     * A set, so a network reported twice counts once.
     */
    private val vpnNetworks = mutableSetOf<Network>()
    private val connected = MutableStateFlow(false)

    override val vpnConnected: StateFlow<Boolean> = connected.asStateFlow()

    /**
     * One instance, because unregistering needs the callback that was registered.
     */
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update { vpnNetworks.add(network) }

        override fun onLost(network: Network) = update { vpnNetworks.remove(network) }
    }
    private var monitoring = false

    @Synchronized
    override fun startVpnMonitoring() {
        if (monitoring) return
        monitoring = true
        // Requests carry NOT_VPN by default, which no VPN network matches, so it is removed.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        connectivityManager?.registerNetworkCallback(request, callback)
    }

    @Synchronized
    override fun stopVpnMonitoring() {
        if (!monitoring) return
        monitoring = false
        connectivityManager?.unregisterNetworkCallback(callback)
        // Clearing after unregistering drops vpnConnected to false.
        update { vpnNetworks.clear() }
    }

    /**
     * The change and the recount run under one lock, so the flag always matches the set.
     */
    private fun update(change: () -> Unit) {
        synchronized(vpnNetworks) {
            change()
            connected.value = vpnNetworks.isNotEmpty()
        }
    }
}
