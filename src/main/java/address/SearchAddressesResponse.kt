/*
 * Describes one address match from an address search, decoded with kotlinx.serialization and
 * turned into a DeliveryAddress by toSearchAddress.
 */
package address

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only addressString and countryCode are non-null. The JSON key city fills cityName, and the
 * coordinates geoLat and geoLon stay strings rather than numbers.
 */
@Serializable
data class SearchAddressesResponse(
    val addressString: String,
    val countryCode: String,
    val postIndex: String?,
    val region: String?,
    val regionGuid: String?,
    val area: String?,
    val areaGuid: String?,
    @SerialName("city")
    val cityName: String?,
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
    val geoLat: String?,
    val geoLon: String?
)
