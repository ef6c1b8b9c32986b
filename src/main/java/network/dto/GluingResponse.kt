/*
 * Holds a gluing value and color; both may be null but have no defaults, so their keys are still
 * expected in input.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.GluingResponse")
data class GluingResponse(
    val value: String?,
    val color: String?,
)
