/*
 * Serializable payload reporting an offer view: link, product id, offer ids and a timestamp
 * string.
 */
package evrotor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On the wire productId is keyed "groupId" and offerIds "productIds".
 */
@Serializable
@SerialName("com.example.mobileapp.core.analytics.data.retail_rocket.EvroTorTrackingOfferRequest")
data class EvroTorTrackingOfferRequest(val link: EvroTorLink,
                                            @SerialName("groupId") val productId: Long,
                                            @SerialName("productIds") val offerIds: List<Long>,
                                            val timestamp: String) {
    companion object
}
