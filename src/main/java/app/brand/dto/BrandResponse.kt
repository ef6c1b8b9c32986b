package app.brand.dto

import kotlinx.serialization.Serializable
import network.dto.NameplateResponse

/**
 * A brand as api/v1/catalog/brands answers it; sis holds the shop-in-shop page when hasSis.
 */
@Serializable
data class BrandResponse(
    val id: Long,
    val code: String,
    val name: String,
    val description: String? = null,
    val fullDescription: String? = null,
    val nameplates: List<NameplateResponse>? = null,
    val hasSis: Boolean? = null,
    val sis: NorneZaValues? = null,
)
