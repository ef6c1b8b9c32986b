/*
 * A serializable pair of nullable integer coordinates. The fixed serial name replaces the class
 * name in the serialized form.
 */
package order.placement.widget

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.data.order_placement.dto.widget.WidgetDistanceResponse")
data class WidgetDistanceResponse(
    val latitude: Int?,
    val longitude: Int?,
)
