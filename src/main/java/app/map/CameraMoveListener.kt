/*
 * Turns MapKit camera callbacks into plain callbacks. Every update reports whether the camera is
 * still moving. Only the final update of a move goes further: it reads the four corners of the
 * visible region and the zoom into a RectangleCoordinate, then reports that rectangle and then the
 * new camera target.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.mapview.MapView

class CameraMoveListener(
    private val onMovingChanged: (Boolean) -> Unit,
    private val mapView: MapView,
    private val onVisibleRegionChanged: (RectangleCoordinate) -> Unit,
    private val onCameraTargetChanged: (GeoCoordinate) -> Unit
) : CameraListener {

    override fun onCameraPositionChanged(
        map: Map,
        cameraPosition: CameraPosition,
        reason: CameraUpdateReason,
        finished: Boolean
    ) {
        // This runs on every update, so listeners see true during a gesture or animation and false
        // on the final update.
        onMovingChanged(!finished)

        if (!finished) return

        // The region is read from the map view's own window, not from the map argument passed in.
        val visibleRegion = mapView.mapWindow.map.visibleRegion

        val rectangle = RectangleCoordinate(
            topRight = visibleRegion.topRight.toGeoCoordinate(),
            topLeft = visibleRegion.topLeft.toGeoCoordinate(),
            bottomRight = visibleRegion.bottomRight.toGeoCoordinate(),
            bottomLeft = visibleRegion.bottomLeft.toGeoCoordinate(),
            zoom = cameraPosition.zoom
        )

        // The region is sent before the target, so a consumer of both receives them in that order
        // for each finished move.
        onVisibleRegionChanged(rectangle)

        onCameraTargetChanged(
            cameraPosition.target.toGeoCoordinate()
        )
    }

    private fun Point.toGeoCoordinate(): GeoCoordinate = GeoCoordinate(latitude, longitude)
}
