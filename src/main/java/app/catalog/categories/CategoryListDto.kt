/*
 * Serializable wrapper holding a list of categories under a data field.
 */
package app.catalog.categories

import kotlinx.serialization.Serializable

@Serializable
internal data class CategoryListDto(
    val data: List<CategoryDto>
)
