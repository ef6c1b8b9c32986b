/*
 * Serializable response wrapping one location value.
 */
package address.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing location fails decoding; it has no default.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.address.data.dto.GetUserCityResponse")
data class GetUserCityResponse(
    val location: CityResponse
)
