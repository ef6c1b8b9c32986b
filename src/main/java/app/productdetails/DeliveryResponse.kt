/*
 * Serializable set of delivery options for a product, each nullable. Two properties read lowercase
 * JSON keys through SerialName, and the rest use their own names.
 */
package app.productdetails

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryResponse(
    @SerialName("reserveinstore")
    val reserveInStore: Boolean?,
    val pickup: Boolean?,
    val delivery: Boolean?,
    val express: Boolean?,
    val hideGifts: Boolean?,
    @SerialName("reserveinstoreAvailable")
    val reserveInStoreAvailable: Int?,
)
