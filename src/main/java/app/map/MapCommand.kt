/*
 * Commands that steer a map camera: move to a point, change or step the zoom, fit a list of
 * coordinates, or shrink the focus rectangle's height.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate

sealed interface MapCommand {
    data class MoveTo(val coordinate: GeoCoordinate, val zoom: Float?, val animate: Boolean = true) : MapCommand
    data class SetZoom(val zoom: Float) : MapCommand
    data object ZoomIn : MapCommand
    data object ZoomOut : MapCommand

    data class MoveToBoundingBox(
        val coordinates: List<GeoCoordinate>,
        val zoomShrink: Float = 0.3f,
        val animate: Boolean = true
    ) : MapCommand

    data class MapHeightRect(
        val heightShrink: Float
    ) : MapCommand
}
