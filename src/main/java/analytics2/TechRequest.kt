/*
 * Holds one analytics event: identifiers, a timestamp, an event type string and optional
 * event-specific payloads, each mapped by Gson to a short JSON key. toJsonObject first lets Gson
 * reflect every field into a tree, then swaps each non-null payload for the JSON built by that
 * payload's own toJson. The add_to_cart and purchase payloads are iterated and become JSON arrays.
 */
package analytics2

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The constructor is internal, so instances are made only inside this module; sdk, schemaVersion
 * and timezone have defaults, and timezone takes the JVM default zone ID when the object is built.
 */
data class TechRequest internal constructor(
    @SerializedName("bid")
    private val bundle: String?,
    @SerializedName("pid")
    private val partnerId: String?,
    @SerializedName("sid")
    private var sessionId: String?,
    @SerializedName("uid")
    private val userId: String?,
    @SerializedName("v")
    private val sdk: String? = "1.2.8",
    @SerializedName("t")
    private val date: Long,
    @SerializedName("et")
    private val type: String,
    @SerializedName("add_to_cart")
    private val addToCart: AddToCartList? = null,
    @SerializedName("purchase")
    private val purchase: Purchase? = null,
    @SerializedName("start_view")
    private val startView: StartView? = null,
    @SerializedName("stop_view")
    private val stopView: StopView? = null,
    @SerializedName("search")
    private val search: Search? = null,
    @SerializedName("ad_imp")
    private val adImp: AdImp? = null,
    @SerializedName("ad_click")
    private val adClick: AdClick? = null,
    @SerializedName("scroll")
    private val scroll: Scroll? = null,
    @SerializedName("click")
    private val click: Click? = null,
    @SerializedName("schemaVersion")
    private val schemaVersion: String = "1.0.0",
    @SerializedName("tz")
    private val timezone: String? = java.util.TimeZone.getDefault().id
) {

    /**
     * Builds a fresh tree on each call without changing the receiver. Payloads are written after
     * the reflective pass so that their own encoding replaces the field-by-field one.
     */
    fun toJsonObject(): JsonObject {
        // A default Gson instance skips null fields, so absent payloads and null identifiers never
        // appear as keys.
        val gson = Gson()
        val json = gson.toJsonTree(this).asJsonObject

        // Event payloads replace Gson's default output with their own JSON form
        addToCart?.let {
            val array = JsonArray()
            // Each item encodes itself, and an empty list still yields an empty array under
            // add_to_cart.
            it.forEach { item -> array.add(item.toJson()) }
            json.remove("add_to_cart")
            json.add("add_to_cart", array)
        }

        purchase?.let {
            val array = JsonArray()
            it.forEach { item -> array.add(item.toJson()) }
            json.remove("purchase")
            json.add("purchase", array)
        }

        startView?.let {
            json.remove("start_view")
            json.add("start_view", it.toJson())
        }

        stopView?.let {
            json.remove("stop_view")
            json.add("stop_view", it.toJson())
        }
        search?.let {
            json.remove("search")
            json.add("search", it.toJson())
        }
        adImp?.let {
            json.remove("ad_imp")
            json.add("ad_imp", it.toJson())
        }
        adClick?.let {
            json.remove("ad_click")
            json.add("ad_click", it.toJson())
        }
        scroll?.let {
            json.remove("scroll")
            json.add("scroll", it.toJson())
        }

        click?.let {
            json.remove("click")
            json.add("click", it.toJson())
        }

        return json
    }
}
