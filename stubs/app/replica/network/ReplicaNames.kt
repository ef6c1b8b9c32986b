// Joins the name that package app.replica.network gives to the data-replica caching library's
// network connectivity provider (stand-in under stubs/me/brabebex/replica/network) to it.
package app.replica.network

typealias NetworkConnectivityProvider = me.brabebex.replica.network.NetworkConnectivityProvider
