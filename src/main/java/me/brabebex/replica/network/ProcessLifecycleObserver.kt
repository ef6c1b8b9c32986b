/*
 * Ties network monitoring to a lifecycle: each start resets the provider's networks, seeds its
 * connected flag from the active network, then registers its callback; each stop unregisters it.
 */
package me.brabebex.replica.network

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ProcessLifecycleObserver(
    private val provider: AndroidNetworkConnectivityProvider,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // Cleared so that entries from before the last stop do not carry over into this start.
        provider.availableNetworks.clear()
        val connectivityManager = provider.connectivityManager
        // True only when an active network exists and reports the internet capability; a missing
        // network or null capabilities count as disconnected.
        val isNetAvailable = connectivityManager.activeNetwork
            ?.let { connectivityManager.getNetworkCapabilities(it)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) } == true
        provider.updateConnected(isNetAvailable)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            provider.networkCallback
        )
    }


    override fun onStop(owner: LifecycleOwner) {
        // Must stay paired with onStart, because the same callback object is registered there.
        provider.connectivityManager.unregisterNetworkCallback(provider.networkCallback)
    }
}
