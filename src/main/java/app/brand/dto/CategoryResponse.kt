package app.brand.dto

import kotlinx.serialization.Serializable

/**
 * A category of a brand's shop-in-shop, with its subcategories.
 */
@Serializable
data class CategoryResponse(
    val id: Long,
    val code: String,
    val name: String,
    val subcategories: List<CategoryResponse>? = null,
    val pageId: Long? = null,
)

typealias NorneZaCategory = CategoryResponse
