/*
 * Describes a click on some content and sends itself: track copies the bundle, partner and session
 * ids from the options into a TechRequest typed CLICK, with this object in its click slot, and
 * passes it to the shared API client for the options' endpoint.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import events.Trackable
import events.TrackingEvent
import tracker.TechTracker
import tracker.TrackerOptions

/**
 * customParams is transient, so Gson leaves it out of the body by default, yet as a data class
 * property it still counts in equals and hashCode.
 */
public data class Click(
    @SerializedName("value")
    private val value: String,
    @SerializedName("contentId")
    private val contentId: String,
    @SerializedName("contentName")
    private val contentName: String,
    @SerializedName("sku")
    private val sku: Sku? = null,
    @SerializedName("category")
    private val category: List<Category>? = null,
    @Transient
    override val customParams: LinkedHashMap<String, String> = LinkedHashMap(),
) : Trackable, TrackingEvent {

    override fun track(options: TrackerOptions, userId: String?, sdkVersion: String?) {
        val bundle : String? = options.bundle
        // Holds epoch milliseconds, as returned by currentTimeMillis.
        val timestampSecond : Long = System.currentTimeMillis()
        val partnerId : String? = options.partnerId
        val sessionId : String? = options.sessionId
        val data = TechRequest(
            bundle = bundle,
            partnerId = partnerId,
            sessionId = sessionId,
            userId = userId,
            date = timestampSecond,
            type = "CLICK",
            click = this,
            sdk = sdkVersion)
        val endpointUrl : String = options.endpointUrl
        val apiClient = TechTracker.apiClient.getApiClient()
        apiClient.send(data, endpointUrl)
    }
}
