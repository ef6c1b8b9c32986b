package vpn

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the device's traffic currently goes through a VPN.
 */
interface VpnRepository {
    val vpnConnected: StateFlow<Boolean>

    /** Starts following the VPN networks; vpnConnected changes only while monitoring runs. */
    fun startVpnMonitoring()

    fun stopVpnMonitoring()
}
