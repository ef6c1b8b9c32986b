/*
 * Serializable city data with region, fias identifiers and an optional store count.
 */
package address.dto

import kotlinx.serialization.Serializable

@Serializable
data class CityResponse(
    val cityFias: String?,
    val regionFias: String?,
    val cityName: String?,
    val regionName: String?,
    val storeQty: Int? = null,
)
