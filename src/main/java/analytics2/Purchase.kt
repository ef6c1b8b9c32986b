/*
 * Sends a purchase as a list of PurchaseItem entries: track wraps this list in a TechRequest typed
 * PURCHASE, stamped with the current epoch milliseconds and the options' bundle, partner and
 * session ids, and sends it through the shared API client.
 */
package analytics2

import events.EventList
import events.Trackable
import tracker.TechTracker
import tracker.TrackerOptions

public class Purchase : EventList<PurchaseItem>(), Trackable {

    override fun track(options: TrackerOptions, userId: String?, sdkVersion: String?) {
        val bundle : String? = options.bundle
        val timestampSecond : Long = System.currentTimeMillis()
        val partnerId : String? = options.partnerId
        val sessionId : String? = options.sessionId
        val data = TechRequest(
            bundle = bundle,
            partnerId = partnerId,
            sessionId = sessionId,
            userId = userId,
            date = timestampSecond,
            type = "PURCHASE",
            purchase = this,
            sdk = sdkVersion)
        val endpointUrl : String = options.endpointUrl
        // The client is fetched again on each call, not kept.
        val apiClient = TechTracker.apiClient.getApiClient()
        apiClient.send(data, endpointUrl)
    }
}
