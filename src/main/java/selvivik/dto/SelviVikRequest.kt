/*
 * Serializable request body with one field, sent under the key device_info.
 */
package selvivik.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelviVikRequest(
    @SerialName("device_info") val clientType: String = "Mobile",
)
