/*
 * Serializable leaf category: code, name and a nullable count, with no child categories.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoryLevel3Response(
    val code: String,
    val name: String,
    val amount: Int?,
)
