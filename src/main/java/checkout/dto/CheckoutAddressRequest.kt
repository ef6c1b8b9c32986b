/*
 * Holds one address as a kotlinx.serialization data class. Only addressString is required and
 * every other part may be null. Region, area, city, street and house each pair a readable name
 * with a matching Guid field, and block, flat, floor, porch and intercom are stored as plain text.
 */
package checkout.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin class name in the serial descriptor. Each JSON
 * key matches its property name except geoLatitude and geoLongitude, which are written as geoLat
 * and geoLon and kept as strings rather than numbers.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.checkout.CheckoutAddressRequest")
data class CheckoutAddressRequest(
    @SerialName("addressString")
    val addressString: String,
    @SerialName("countryCode")
    val countryCode: String?,
    @SerialName("postIndex")
    val postIndex: String?,
    @SerialName("region")
    val region: String?,
    @SerialName("regionGuid")
    val regionGuid: String?,
    @SerialName("area")
    val area: String?,
    @SerialName("areaGuid")
    val areaGuid: String?,
    @SerialName("city")
    val city: String?,
    @SerialName("cityGuid")
    val cityGuid: String?,
    @SerialName("street")
    val street: String?,
    @SerialName("streetGuid")
    val streetGuid: String?,
    @SerialName("house")
    val house: String?,
    @SerialName("houseGuid")
    val houseGuid: String?,
    @SerialName("block")
    val block: String?,
    @SerialName("flat")
    val flat: String?,
    @SerialName("floor")
    val floor: String?,
    @SerialName("porch")
    val porch: String?,
    @SerialName("intercom")
    val intercom: String?,
    @SerialName("geoLat")
    val geoLatitude: String?,
    @SerialName("geoLon")
    val geoLongitude: String?
)
