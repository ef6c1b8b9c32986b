package app.content.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so callers may leave any filter out.
 */
@Serializable
data class BannerFilterRequest(
    val deviceId: String? = null,  // cihaz ID (eğer varsa)
    val page: Int? = null,         // hangi sayfa bazlı gösterim
    val type: Int? = null,         // banner type (enum numerik)
    val categoryCode: String? = null,
    val brandCode: String? = null
)
