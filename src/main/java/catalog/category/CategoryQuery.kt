/*
 * Serializable query made of a set of category codes and an optional brand code.
 */
package catalog.category

import catalog2.BrandCode
import catalog2.CategoryCode
import kotlinx.serialization.Serializable

@Serializable
data class CategoryQuery(
    val categories: Set<CategoryCode>,
    val brandCode: BrandCode? = null,
)
