/*
 * Describes a search query with optional filters, each filter key mapping to a list of values, and
 * sends it as a TechRequest typed SEARCH through the shared API client, using the ids and endpoint
 * from the options.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import events.Trackable
import events.TrackingEvent
import tracker.TechTracker
import tracker.TrackerOptions

/**
 * Unlike the other events, customParams defaults to null rather than an empty map, so code reading
 * it must handle null; being transient, Gson skips it by default.
 */
public data class Search(
    @SerializedName("value")
    private val value: String,
    @SerializedName("filter")
    private val filter: Map<String, List<String>>? = null,
    @Transient
    override val customParams: LinkedHashMap<String, String>? = null,
) : Trackable, TrackingEvent {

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
            type = "SEARCH",
            search = this,
            sdk = sdkVersion)
        val endpointUrl : String = options.endpointUrl
        val apiClient = TechTracker.apiClient.getApiClient()
        apiClient.send(data, endpointUrl)
    }

}
