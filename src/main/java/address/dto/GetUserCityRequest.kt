/*
 * Serializable body with one nullable device id.
 */
package address.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Explicit serial name survives package renames.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.address.data.dto.GetUserCityRequest")
data class GetUserCityRequest(
    val deviceId: String?
)
