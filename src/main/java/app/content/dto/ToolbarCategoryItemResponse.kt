package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are nullable; a JSON null code or name still decodes.
 */
@Serializable
data class ToolbarCategoryItemResponse(

    @SerialName("categoryCode")
    val categoryCode: String?,

    @SerialName("name")
    val name: String?

)
