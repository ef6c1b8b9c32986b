/*
 * Marks the end of viewing some content, with a Float value, and sends itself: track builds a
 * TechRequest typed STOP_VIEW with this object in its stopView slot, plus the bundle, partner and
 * session ids from the options, and passes it to the shared API client.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import events.Trackable
import events.TrackingEvent
import tracker.TechTracker
import tracker.TrackerOptions
import java.util.LinkedHashMap

/**
 * value has no default here, so every caller must supply it; customParams stays out of the Gson
 * body by default because it is transient.
 */
data class StopView(
    @SerializedName("contentId")
    private val contentId: String,
    @SerializedName("contentName")
    private val contentName: String,
    @SerializedName("value")
    private val value: Float,
    @SerializedName("sku")
    private val sku: Sku? = null,
    @SerializedName("category")
    private val category: List<Category>? = null,
    @Transient
    override val customParams: LinkedHashMap<String, String> = LinkedHashMap(),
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
            type = "STOP_VIEW",
            stopView = this,
            sdk = sdkVersion)
        val endpointUrl : String = options.endpointUrl
        val apiClient = TechTracker.apiClient.getApiClient()
        apiClient.send(data, endpointUrl)
    }
}
