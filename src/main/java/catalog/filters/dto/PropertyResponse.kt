/*
 * Serializable filter property with a required code and values list; name accepts null.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class PropertyResponse(
    val code: String,
    val name: String?,
    val values: List<PropertyValueResponse>
)
