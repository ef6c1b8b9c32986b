/*
 * Serializable filter for carousel requests, with a required channel and an optional id, page and
 * product id. The companion holds fixed presets that all use channel 3: two set an id with page 1,
 * and three leave id null and differ only by page.
 */
package app.catalog.carousel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarouselFilterRequest(
    @SerialName("id")
    val id: Int? = null,
    @SerialName("channel")
    val channel: Int,
    @SerialName("page")
    val page: Int? = null,
    @SerialName("product_id")
    val productId: Long? = null,
) {
    companion object {
        val defaultFilter = CarouselFilterRequest(id = 1, channel = 3, page = 1)
        val pagedFilter = CarouselFilterRequest(id = 5, channel = 3, page = 1)
        val wideFilter = CarouselFilterRequest(channel = 3, page = 6)
        val compactFilter = CarouselFilterRequest(channel = 3, page = 7)
        val extendedFilter = CarouselFilterRequest(channel = 3, page = 8)
    }
}
