/*
 * Serializable banner data with a link and a mobile media value, either of which may be null.
 */
package catalog.norneza.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.norneza.dto.DiorCategoryBannersResponse")
data class DiorCategoryBannersResponse(
    val url: String?,
    val mobileMedia: String?
)
