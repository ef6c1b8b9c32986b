/*
 * Lifecycle contract exposing whether connectivity is available as a Boolean StateFlow.
 */
package network2

import kotlinx.coroutines.flow.StateFlow

interface ConnectivityMonitor {
    fun start()
    fun stop()
    fun getConnectivityState(): StateFlow<Boolean>
}
