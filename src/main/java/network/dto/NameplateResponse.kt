/*
 * Holds a decoded nameplate: id and code are required, while name, view and the color, gradient
 * and text styling fields are nullable without defaults.
 */
package network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.core.network.dto.NameplateResponse")
data class NameplateResponse(
    val id: Long,
    val code: String,
    val name: String?,
    val view: Int?,
    val color: String?,
    val customColor: String?,
    val gradient: Boolean?,
    val frameColor: String?,
    val colorText: String?,
)
