/*
 * Wraps the list of toolbar category items sent under the JSON key data.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ToolbarCategoryResponse(

    @SerialName("data")
    val data: List<ToolbarCategoryItemResponse>

)
