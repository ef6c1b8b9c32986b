/*
 * Serializable order line: product id, quantity and whole-number price, each serialized under its
 * property name.
 */
package evrotor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.mobileapp.core.analytics.data.retail_rocket.EvroTorTrackingOrderRequestField")
data class EvroTorTrackingOrderRequestField(
    val productId: Long,
    val quantity: Int,
    val price: Int
) {
    companion object
}
