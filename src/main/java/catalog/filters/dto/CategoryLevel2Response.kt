/*
 * Serializable second-level category with a nullable count and a nullable list of nested
 * third-level categories.
 */
package catalog.filters.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoryLevel2Response(
    val code: String,
    val name: String,
    val amount: Int?,
    val categoriesLevel3: List<CategoryLevel3Response>?
)
