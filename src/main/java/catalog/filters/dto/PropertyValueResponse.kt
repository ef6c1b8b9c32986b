/*
 * Serializable property value with a required code; name and amount both accept null.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class PropertyValueResponse(
    val code: String,
    val name: String?,
    val amount: Int?
)
