/*
 * Serves two roles chosen by kind. Kind 0 acts as a saver that snapshots a MapView's current
 * camera into a GeoCameraPosition. Any other kind is composable content that draws a transparent
 * TitledToolbar whose title depends on a Boolean state.
 */
package app.map

import androidx.compose.runtime.k0_2
import app.catalog.ui3.CatalogLambdas
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarBackground
import com.valnodor.mobileapp.core.common_domain.GeoCameraPosition
import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import androidx.compose.runtime.r
import androidx.compose.runtime.w

internal class MapSaverOrContent(
    private val kind: Int,
    private val state: Any
) : (Any?, Any?) -> Any {

    override fun invoke(scope: Any?, slot: Any?): Any {
        return when (kind) {
            0 -> {
                // Kind 0 needs a SaverScope, a CameraPosition slot and a MapView state; other
                // types throw ClassCastException.
                val saverScope = scope as androidx.compose.runtime.saveable.SaverScope
                val cameraPosition = slot as CameraPosition
                val mapView = state as MapView
                val target = mapView.mapWindow.map.cameraPosition.target
                // Latitude and longitude come from the camera target; zoom, azimuth and tilt are
                // copied as read from the map.
                val camera = GeoCameraPosition(
                    geoCoordinate = GeoCoordinate(target.latitude, target.longitude),
                    zoom = mapView.mapWindow.map.cameraPosition.zoom,
                    azimuth = mapView.mapWindow.map.cameraPosition.azimuth,
                    tilt = mapView.mapWindow.map.cameraPosition.tilt,
                )
                camera
            }
            else -> {
                // Other kinds need a composer scope, a Number slot and a k0_2<Boolean> state, or a
                // ClassCastException is thrown.
                val composer = scope as androidx.compose.runtime.h_2
                val changed = (slot as Number).toInt()
                // When the masked bits equal 2 and r() returns true, only w() runs and no toolbar
                // is emitted. For example, changed 6 gives 6 and 0xB = 2, but changed 3 gives 3.
                if (changed and 0xB == 2 && composer.r()) {
                    composer.w()
                } else {
                    // The title uses one of two resource ids, picked by the Boolean in state and
                    // resolved through H0.e_2.b with the composer.
                    TitledToolbar(
                        modifier = null,
                        title = H0.e_2.b(
                            if ((state as k0_2<Boolean>).value) 2131952350 else 2131952349,
                            composer
                        ),
                        startPadding = 0.0f,
                        endPadding = 0.0f,
                        mode = ToolbarBackground.Transparent,
                        content = CatalogLambdas.titleToolbarLambda,
                        actions = null,
                        composer = composer,
                        changed = 221184,
                        defaults = 77
                    )
                }
                // Returns Unit so the branch satisfies the Any result type.
                Unit
            }
        }
    }
}
