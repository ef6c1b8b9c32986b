/*
 * Holds one top-level category with its code, name, optional amount and optional
 * CategoryLevel2Response children.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.filters.dto.CategoryLevel1Response")
data class CategoryLevel1Response(
    val code: String,
    val name: String,
    val amount: Int?,
    val categoriesLevel2: List<CategoryLevel2Response>?
)
