// Stand-in for the tracking SDK's API client (tech.belbedex tracking SDK, named `remote` in the
// tree; not in the tree and served by no registry): it keeps the requests that the events send,
// with their endpoint, and sends nothing.
package remote

import analytics2.TechRequest

class TrackingApiClient(val config: TrackingConfig) {
    val sent = mutableListOf<Pair<String, TechRequest>>()

    fun send(data: TechRequest, endpointUrl: String) {
        synchronized(sent) { sent += endpointUrl to data }
    }
}
