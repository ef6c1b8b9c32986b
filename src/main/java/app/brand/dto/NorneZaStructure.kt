/*
 * Serializable structure entry: only the integer type is required, and every other field, from
 * sort to listing name, may be null.
 */
package app.brand.dto

import app.content.dto.BannerResponse
import kotlinx.serialization.Serializable

@Serializable
data class NorneZaStructure(
    val sort: Int?,
    val type: Int,
    val banners: List<BannerResponse>?,
    val text: String?,
    val buttonName: String?,
    val bundle: NorneZaBundle?,
    val logo: NorneZaLogo?,
    val listingName: String?
)
