/*
 * Serializable request with nullable city and region fields and an optional device id.
 */
package address.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only deviceId has a default, so decoding requires the other four keys.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.address.data.dto.SetUserCityRequest")
data class SetUserCityRequest(
    val cityFias: String?,
    val regionFias: String?,
    val cityName: String?,
    val regionName: String?,
    val deviceId: String? = null
)
