/*
 * Wraps the top-level category list, read from the JSON key "category", for kotlinx.serialization
 * decoding.
 */
package catalog.norneza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.norneza.dto.DiorCategoriesResponse")
data class DiorCategoriesResponse(
    @SerialName("category")
    val categories: List<DiorCategoryResponse>
)
