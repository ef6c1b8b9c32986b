/*
 * Serializable wrapper holding the list of brand responses from a brands payload.
 */
package app.brand.dto

import kotlinx.serialization.Serializable

@Serializable
data class BrandsResponse(
    val brands: List<BrandResponse>,
)
