/*
 * Relays ON_START and ON_STOP to the global MapKit instance first, then to the map view if one was
 * given. Every other lifecycle event is ignored.
 */
package app.map

import androidx.lifecycle.Lifecycle
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.mapview.MapView

internal class MapLifecycleHandler(
    private val mapView: MapView?
) : (Lifecycle.Event) -> Unit {

    override fun invoke(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START  -> {
                MapKitFactory.getInstance().onStart()
                mapView?.onStart()
            }
            Lifecycle.Event.ON_STOP   -> {
                MapKitFactory.getInstance().onStop()
                mapView?.onStop()
            }
            else                          -> { /* no-op */
            }
        }
    }
}
