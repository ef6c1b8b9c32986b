/*
 * Helpers for moving a MapKit camera and turning a GeoCoordinate into a MapKit Point. zoomBy reads
 * the current camera position, adds the offset to its zoom and keeps the target, azimuth and tilt.
 * It then passes the result to moveCamera with smooth set to true.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.mapview.MapView

fun MapView.zoomBy(value: Float) {
    val position = mapWindow.map.cameraPosition
    val zoom = position.zoom + value

    val cameraPosition = CameraPosition(
        position.target,
        zoom,
        position.azimuth,
        position.tilt
    )

    moveCamera(mapWindow.map, cameraPosition, true)
}

fun moveCamera(map: Map, position: CameraPosition, smooth: Boolean) {
    if (smooth) {
        // Smooth moves use an animation with a duration of 1f. The null callback means no code is
        // notified when the move ends.
        map.move(
            position,
            Animation(Animation.Type.SMOOTH, 1f),
            null
        )
    } else {
        map.move(
            position
        )
    }
}

fun GeoCoordinate.toPoint(): Point {
    return Point(lat, lng)
}
