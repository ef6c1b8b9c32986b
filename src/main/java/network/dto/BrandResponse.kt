/*
 * Holds a decoded brand; id, code and name are required and non-null, so input missing any of them
 * fails to decode.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.BrandResponse")
data class BrandResponse(
    val id: Long,
    val code: String,
    val name: String,
)
