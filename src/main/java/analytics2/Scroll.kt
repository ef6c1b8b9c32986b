/*
 * Describes a scroll over some content, with a Float value, and sends itself: track builds a
 * TechRequest typed SCROLL from the options' bundle, partner and session ids, the user id, the SDK
 * version and the current time, and passes it to the shared API client for the options' endpoint.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import events.Trackable
import events.TrackingEvent
import tracker.TechTracker
import tracker.TrackerOptions

/**
 * customParams is transient, so Gson omits it from the body by default.
 */
public data class Scroll(
    @SerializedName("value")
    private val value: Float,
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
        // Epoch milliseconds, not seconds.
        val timestampSecond : Long = System.currentTimeMillis()
        val partnerId : String? = options.partnerId
        val sessionId : String? = options.sessionId
        val data = TechRequest(
            bundle = bundle,
            partnerId = partnerId,
            sessionId = sessionId,
            userId = userId,
            date = timestampSecond,
            type = "SCROLL",
            scroll = this,
            sdk = sdkVersion)
        val endpointUrl : String = options.endpointUrl
        val apiClient = TechTracker.apiClient.getApiClient()
        apiClient.send(data, endpointUrl)
    }
}
