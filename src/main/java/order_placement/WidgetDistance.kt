/*
 * Holds a latitude and longitude pair, serialized under a fixed serial name rather than its
 * package name, with DEFAULT using 0.01 for both.
 */
package order_placement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valnodor.mobileapp.features.orders.domain.order_placement.WidgetDistance")
data class WidgetDistance(
  val latitude: Double,
  val longitude: Double
) {
  companion object {
    val DEFAULT = WidgetDistance(latitude = 0.01, longitude = 0.01)
  }
}
