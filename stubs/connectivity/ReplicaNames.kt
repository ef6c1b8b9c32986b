// Joins the names that package connectivity gives to the data-replica caching library's network
// module (stand-in under stubs/me/brabebex/replica/network) to that module.
package connectivity

typealias NetworkConnectivityProvider = me.brabebex.replica.network.NetworkConnectivityProvider
typealias AndroidNetworkConnectivityProvider = me.brabebex.replica.network.AndroidNetworkConnectivityProvider
