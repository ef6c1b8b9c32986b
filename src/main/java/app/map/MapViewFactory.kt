/*
 * Prepares a supplied MapView and returns that same instance. It fills the parent, restyles the
 * map, places the logo, moves the camera and attaches listeners. It then limits gestures, runs the
 * configurers and finally starts MapKit and the view, so each step acts on an already configured
 * map.
 */
package app.map

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.k0_2
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.Padding
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView

/**
 * Factory that configures the Yandex [MapView] and starts it.
 */
internal class MapViewFactory(
    private val mapView: MapView,
    private val context: Context,
    private val position: CameraPosition,
    private val gesturesLocked: Boolean,
    private val mapConfigurers: List<MapViewAction>,
    private val cameraListener: k0_2<CameraListener>,
    private val inputListener: k0_2<MapInputListener>
) : (Context) -> MapView {

    override fun invoke(it: Context): MapView {
        mapView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Sets saturation to -1 for polylines, polygons and points, drawing them without colour.
        mapView.mapWindow.map.setMapStyle(
            """
    [
        {
            "types": ["polyline", "polygon", "point"],
            "tags": {"none": []},
            "stylers": {"saturation": -1}
        }
    ]
"""
        )

        mapView.mapWindow.map.logo.setAlignment(
            Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.TOP)
        )

        val density = context.resources.displayMetrics.density
        // Converts 8 dp to pixels and truncates, e.g. density 2.75 gives 22 px, used for both logo
        // offsets.
        val paddingPx = (8 * density).toInt()
        mapView.mapWindow.map.logo.setPadding(Padding(paddingPx, paddingPx))

        mapView.mapWindow.map.move(position)
        // Each holder's current value is read once here; replacing a holder's value later does not
        // reach this map through this code.
        mapView.mapWindow.map.addCameraListener(cameraListener.value)
        mapView.mapWindow.map.addInputListener(inputListener.value)

        mapView.mapWindow.map.isRotateGesturesEnabled = false

        // Rotation is always off; locking additionally disables zoom and scroll.
        if (gesturesLocked) {
            mapView.mapWindow.map.apply {
                isZoomGesturesEnabled = false
                isScrollGesturesEnabled = false
            }
        }

        // Configurers attach in list order, after the listeners and gesture settings are applied.
        mapConfigurers.forEach { it.attach(mapView) }

        // Same start order as the ON_START branch of MapLifecycleHandler: MapKit first, then the
        // view.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()

        return mapView
    }
}
