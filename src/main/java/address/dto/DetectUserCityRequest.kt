/*
 * Serializable request body carrying coordinates and a device id, each nullable.
 */
package address.dto

import kotlinx.serialization.Serializable

@Serializable
data class DetectUserCityRequest(
    val lat: Double?,
    val lon: Double?,
    val deviceId: String?
)
