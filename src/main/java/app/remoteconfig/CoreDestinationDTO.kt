/*
 * Gson-mapped pair of URLs, of which only bannerUrl is declared nullable.
 */
package app.remoteconfig

import com.google.gson.annotations.SerializedName

data class CoreDestinationDTO(
    @field:SerializedName("bannerUrl")
    val bannerUrl: String?,

    @field:SerializedName("productUrl")
    val productUrl: String
)
