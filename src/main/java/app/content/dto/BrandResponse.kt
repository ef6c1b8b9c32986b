package app.content.dto

import kotlinx.serialization.Serializable

/**
 * Network DTO for a brand.
 */
@Serializable
data class BrandResponse(
    val id: Long,
    val code: String,
    val name: String,
    val qty: Int
)
