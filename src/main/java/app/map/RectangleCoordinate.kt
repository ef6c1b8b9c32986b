/*
 * Visible map area as its four corner coordinates plus the camera zoom level.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

data class RectangleCoordinate(
    val topRight: GeoCoordinate,
    val topLeft: GeoCoordinate,
    val bottomRight: GeoCoordinate,
    val bottomLeft: GeoCoordinate,
    val zoom: Float
)
