package app.content.dto

import kotlinx.serialization.Serializable

/**
 * Network DTO for a banner.
 * Maps to the app-domain [Banner] model via [toBannerModel].
 */
@Serializable
data class BannerResponse(

    val code: String,

    val description: String?,

    val mobileMedia: String?,

    val name: String,

    val url: String?,

    val buttons: List<BannerButtonResponse>? = null,

    val scrollspeed: Int? = 0,

    val lineText: String? = null,

    val lineTextColor: String? = null,

    val lineBackgroundColor: String? = null,

    val lineGradient: Boolean? = false,

    val type: Int?
)
