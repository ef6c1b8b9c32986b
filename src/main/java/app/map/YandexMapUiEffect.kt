/*
 * Applies map commands from a flow to a MapView while the lifecycle owner is at least started.
 * Commands are collected inside whenStarted, so they are handled one at a time and in order.
 * Camera commands build a new CameraPosition from the current one, keep its azimuth and tilt, and
 * pass it to moveCamera. Zoom steps go straight to zoomBy, and the height command resets the
 * window's focus rectangle.
 */
package app.map

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.whenStarted
import logging.LogTags
import logging.MAP
import app.ui.utils.logError
import com.yandex.mapkit.ScreenPoint
import com.yandex.mapkit.ScreenRect
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Polyline
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import kotlinx.coroutines.flow.Flow
import kotlin.math.max

suspend fun YandexMapUiEffect(
    lifecycleOwner: LifecycleOwner,
    commands: Flow<MapCommand>,
    mapView: MapView
) {
    lifecycleOwner.lifecycle.whenStarted {
        commands.collect { command ->
            when (command) {

                is MapCommand.MoveTo -> {
                    val cameraPosition = mapView.mapWindow.map.cameraPosition
                    // Only the target and zoom come from the command; the current azimuth and tilt
                    // are kept.
                    val updatedPosition = CameraPosition(
                        command.coordinate.toPoint(),
                        command.zoom!!,
                        cameraPosition.azimuth,
                        cameraPosition.tilt
                    )
                    moveCamera(mapView.mapWindow.map, updatedPosition, true)
                }

                is MapCommand.SetZoom -> {
                    val cameraPosition = mapView.mapWindow.map.cameraPosition
                    moveCamera(
                        mapView.mapWindow.map,
                        CameraPosition(cameraPosition.target, command.zoom, cameraPosition.azimuth, cameraPosition.tilt),
                        true,
                    )
                }
                MapCommand.ZoomIn -> mapView.zoomBy(1f)
                MapCommand.ZoomOut -> mapView.zoomBy(-1f)

                is MapCommand.MoveToBoundingBox -> {
                    val coordinates = command.coordinates
                    // An empty list skips only this command, and collection continues with the
                    // next one.
                    if (coordinates.isEmpty()) return@collect

                    val polyline = Geometry.fromPolyline(
                        Polyline(coordinates.map { it.toPoint() })
                    )

                    val cameraPosition = mapView.mapWindow.map.cameraPosition

                    // Asks the map for a camera position that fits a polyline through all the
                    // coordinates, using the current azimuth and tilt.
                    val boxPosition = mapView.mapWindow.map.cameraPosition(
                        polyline,
                        cameraPosition.azimuth,
                        cameraPosition.tilt,
                        null
                    )

                    // Subtracting zoomShrink zooms out by that amount. With the default of 0.3, a
                    // fitted zoom of 14.0 becomes 13.7.
                    val zoomedPosition = CameraPosition(
                        boxPosition.target,
                        boxPosition.zoom - command.zoomShrink,
                        boxPosition.azimuth,
                        boxPosition.tilt
                    )

                    moveCamera(
                        mapView.mapWindow.map,
                        zoomedPosition,
                        command.animate
                    )
                }

                is MapCommand.MapHeightRect -> {
                    try {
                        // The rectangle spans the full width and the window height minus
                        // heightShrink, each at least 1. For example, a height of 2000 with a
                        // shrink of 600 gives a rectangle from 0,0 to width,1400.
                        mapView.mapWindow.setFocusRect(
                            ScreenRect(
                                ScreenPoint(0f, 0f),
                                ScreenPoint(
                                    max(1f, mapView.mapWindow.width().toFloat()),
                                    max(1f, mapView.mapWindow.height() - command.heightShrink)
                                )
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception from setting the rectangle is logged under the map tag,
                        // and collection continues.
                        logError(LogTags.MAP, e)
                    }
                }
            }
        }
    }
}
