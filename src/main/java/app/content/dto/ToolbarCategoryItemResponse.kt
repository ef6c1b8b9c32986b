package app.content.dto

import catalog2.ToolbarCategory
import catalog2.ToolbarCategoryCode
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

) {
    // An item without a code or a name has no menu entry.
    fun toToolbarCategory(): ToolbarCategory? =
        if (categoryCode == null || name == null) null else ToolbarCategory(ToolbarCategoryCode(categoryCode), name)
}
