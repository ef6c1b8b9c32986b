// Stand-in for the tracking SDK's network listener (tech.belbedex tracking SDK, named
// `connectivity` in the tree; not in the tree and served by no registry): a network callback that
// keeps whether a network is available.
package connectivity

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the tracker sees a network (the SDK's top-level state, under its file-class name). */
object CalendarSelectionKt {
    val networkAvailable = MutableStateFlow(false)
}

class NetworkListener(application: Application) : ConnectivityManager.NetworkCallback() {
    val connectivityManager: ConnectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val request: NetworkRequest = NetworkRequest.Builder().build()

    override fun onAvailable(network: Network) {
        CalendarSelectionKt.networkAvailable.value = true
    }

    override fun onLost(network: Network) {
        CalendarSelectionKt.networkAvailable.value = false
    }
}
