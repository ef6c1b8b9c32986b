package app.remoteconfig

import G9.b_2

/**
 * bannerUrl may be null, but productUrl is declared non-nullable.
 */
data class CoreDestinationDTO(
    @field:b_2("bannerUrl")
    val bannerUrl: String?,

    @field:b_2("productUrl")
    val productUrl: String
)
