/*
 * Builds a MapKit MapView under Robolectric, attaches a CameraMoveListener that records each
 * callback as a string, places the camera at 55.75, 37.62 with zoom 10, and zooms in by one step.
 * The recorded order must be moving on, moving off, the visible region, then the target, and the
 * region must be at zoom 11 and surround the centre point.
 */
package app.map

import androidx.test.core.app.ApplicationProvider
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CameraMoveListenerTest {

    @Test
    fun zoomingReportsMovementThenRegionThenTarget() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        MapKitFactory.initialize(context)
        val mapView = MapView(context)
        val events = mutableListOf<String>()
        var region: RectangleCoordinate? = null
        mapView.mapWindow.map.addCameraListener(
            CameraMoveListener(
                onMovingChanged = { events += "moving=$it" },
                mapView = mapView,
                onVisibleRegionChanged = { events += "region"; region = it },
                onCameraTargetChanged = { events += "target=${it.lat},${it.lng}" },
            )
        )
        moveCamera(mapView.mapWindow.map, CameraPositionProvider(GeoCoordinate(55.75, 37.62), 10f)(), false)
        // Clears what the initial placement reported, so only the zoom's callbacks are compared.
        events.clear()

        mapView.zoomBy(1f)

        assertEquals(listOf("moving=true", "moving=false", "region", "target=55.75,37.62"), events)
        assertEquals(11f, region!!.zoom)
        // Top-left has the larger latitude and bottom-right the smaller, so the centre 55.75 lies
        // between them; the longitude check below has the opposite order.
        assertTrue(region!!.topLeft.lat > 55.75 && region!!.bottomRight.lat < 55.75)
        assertTrue(region!!.topLeft.lng < 37.62 && region!!.bottomRight.lng > 37.62)
    }
}
