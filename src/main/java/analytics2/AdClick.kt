/*
 * Represents an ad click event that Gson serializes under the listed JSON keys and that sends
 * itself to the tracking API when track is called. The constructor values and the fixed sku field
 * form the payload. The transient customParams stays out of the JSON and is handed out through
 * getCustomParams instead. equals, hashCode and toString all cover the same ten fields, so
 * instances behave as values in sets and maps.
 */
package analytics2

import com.google.gson.annotations.SerializedName
import tracker.TechTracker
import tracker.TrackerOptions
import tracking.ScCustomParams
import tracking.TrackingEvent

class AdClick(
    @SerializedName("placementId")
    private val placementId: String,
    @SerializedName("width")
    private val width: Int,
    @SerializedName("height")
    private val height: Int,
    @SerializedName("clickURL")
    private val clickURL: String,
    @SerializedName("adType")
    private val adType: AdType,
    @SerializedName("contentId")
    private val contentId: String?,
    @SerializedName("contentName")
    private val contentName: String?,
    @SerializedName("category")
    private val category: List<Category>?,
    @Transient
    private val customParams: LinkedHashMap<String, String>?,
): ScCustomParams,TrackingEvent {
    /**
     * No constructor argument sets this, so it is null on every instance, yet it still takes part
     * in equals, hashCode and toString.
     */
    @SerializedName("sku")
    private val sku: Sku? = null

    /**
     * Returns the very map passed to the constructor, which may be null.
     */
    override fun getCustomParams(): Map<String, String>? {
        return customParams
    }

    /**
     * The second argument is sent as the user id and the third as the sdk field. Bundle, partner,
     * session and endpoint all come from options.
     */
    override fun track(options: TrackerOptions, error: String?, notes: String?) {
        // The event goes out with type "AD_CLICK". This object fills TechRequest's adClick
        // slot, and every other payload slot is null. The timestamp is the moment track is
        // called.
        TechTracker.apiClient.getApiClient().send(
            TechRequest(
                bundle = options.bundle,
                partnerId = options.partnerId,
                sessionId = options.sessionId,
                userId = error,
                date = System.currentTimeMillis(),
                type = "AD_CLICK",
                adClick = this,
                sdk = notes,
            ),
            options.endpointUrl
        )
    }

    /**
     * Compares every field, customParams included, so two clicks that would serialize to the same
     * JSON are still unequal when their custom params differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdClick) return false

        if (placementId != other.placementId) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (clickURL != other.clickURL) return false
        if (adType != other.adType) return false
        if (contentId != other.contentId) return false
        if (contentName != other.contentName) return false
        if (sku != other.sku) return false
        if (category != other.category) return false
        if (customParams != other.customParams) return false

        return true
    }

    /**
     * Folds the fields in equals order with multiplier 31, with null fields adding 0 and Int
     * overflow wrapping. For placementId "a", width 300 and height 250 the first steps give 97,
     * then 31*97+300 = 3307, then 31*3307+250 = 102767.
     */
    override fun hashCode(): Int {
        var result = placementId.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + clickURL.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (contentName?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (customParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdClick(placementId=$placementId, width=$width, height=$height, clickURL=$clickURL, adType=$adType, contentId=$contentId, contentName=$contentName, sku=$sku, category=$category, customParams=$customParams)"
    }


}
