/*
 * Keeps the MapView it was last attached to and a ClusterViewListener built for that view. Each
 * attach call replaces both, so the listener matches the current map, while the tap listener is
 * built once from the click handler.
 */
package orders.selfdelivery.map

import app.ui.forecast.ShopsActionHandler
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.mapview.MapView
import app.map.MapViewAction

class PickupMapHolder(onPickupPointClick: ShopsActionHandler) : MapViewAction {
    var mapView: MapView? = null
    var clusterListener: ClusterViewListener? = null
    var clusterCollection: ClusterizedPlacemarkCollection? = null
    val tapListener = PickupPointTapListener(onPickupPointClick)

    override fun attach(mapView: MapView) {
        this.mapView = mapView
        clusterListener = ClusterViewListener(mapView = mapView)
    }

}
