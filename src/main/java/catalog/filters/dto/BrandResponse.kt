/*
 * Holds one decoded brand with a code, a name and an optional amount.
 */
package catalog.filters.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.catalog.data.filters.dto.BrandResponse")
data class BrandResponse(
    val code: String,
    val name: String,
    val amount: Int?
)
