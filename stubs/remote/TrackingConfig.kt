// Stand-in for the tracking SDK's remote configuration (tech.belbedex tracking SDK, named `remote`
// in the tree; not in the tree and served by no registry): the tracking service, its cache, the
// request headers and the app's bundle id, and a token that cancels a remote call.
package remote

import tracking.cache.CacheRepository

/** The tracking service's HTTP interface. */
interface CityChoosingOutputHandler

data class TrackingConfig(
    val service: CityChoosingOutputHandler,
    val cacheRepository: CacheRepository?,
    val headers: Map<String, String>,
    val appInfo: String?,
)

/** Cancels the remote call it belongs to. */
class RemoteCancelToken(private val onCancel: () -> Unit = {}) {
    @Volatile
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        if (!isCancelled) {
            isCancelled = true
            onCancel()
        }
    }
}
