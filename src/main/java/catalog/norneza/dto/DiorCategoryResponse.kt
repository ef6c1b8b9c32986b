/*
 * One decoded category node; the JSON keys code, line and children map to renamed properties.
 */
package catalog.norneza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Children reuse this type, so the tree can nest to any depth.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.norneza.dto.DiorCategoryResponse")
data class DiorCategoryResponse(
    val id: Long,
    @SerialName("code")
    val categoryCode: String,
    val name: String,
    @SerialName("line")
    val lines: List<String>?,
    @SerialName("children")
    val subCategories: List<DiorCategoryResponse>?,
    val categoryCodes: List<String>?
)
