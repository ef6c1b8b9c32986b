/*
 * Holds a delivery address as a kotlinx.serialization data class in which every field is a
 * nullable string, so any part may be null.
 */
package app.orders.dto2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name is independent of this package, and geoLatitude and geoLongitude use
 * the keys geoLat and geoLon. No field has a default, so under the default Json configuration a
 * missing key fails decoding even though the field is nullable.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.create_order.DeliveryAddressRequest")
data class DeliveryAddressRequest(
    val addressString: String?,
    val countryCode: String?,
    val postIndex: String?,
    val region: String?,
    val regionGuid: String?,
    val area: String?,
    val areaGuid: String?,
    val city: String?,
    val cityGuid: String?,
    val street: String?,
    val streetGuid: String?,
    val house: String?,
    val houseGuid: String?,
    val block: String?,
    val flat: String?,
    val floor: String?,
    val porch: String?,
    val intercom: String?,

    @SerialName("geoLat")
    val geoLatitude: String?,

    @SerialName("geoLon")
    val geoLongitude: String?,
    val addressJoin: String?
)
