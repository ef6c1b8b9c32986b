/*
 * Holds one shop as kotlinx.serialization decodes it, with each JSON key fixed by SerialName.
 * Every field except code and name is nullable. Coordinates arrive as strings, and
 * ShopResponseMapper turns them into numbers.
 */
package app.content.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShopResponse(
    @SerialName("code") val code: String,
    @SerialName("name") val name: String,
    @SerialName("lat") val lat: String?,
    @SerialName("lon") val lon: String?,
    @SerialName("phone") val phone: String?,
    @SerialName("address") val address: String?,
    @SerialName("location") val location: String?,
    @SerialName("localMetroStation") val localMetroStation: String?,
    @SerialName("storeWorkings") val storeWorkings: List<StoreWorkingsResponse>?,
    @SerialName("storeWorkingsExceptions") val storeWorkingsExceptions: List<StoreWorkingsResponse>?,
    @SerialName("productAvailableStockQty") val productAvailableStockQty: Int?
)
