/*
 * Wraps a pickup point's string id as a serializable inline value with a fixed serial name.
 */
package order_placement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.PickupPointId")
value class PickupPointId(val value: String)
