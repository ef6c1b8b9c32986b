/*
 * Holds the map view handed over by attach, plus one tap listener that forwards tapped shop pins
 * to the callback.
 */
package shopmap

import com.yandex.mapkit.mapview.MapView
import app.map.MapViewAction
import catalog2.Shop

class MapViewHolder(
    onShopPinClick: (Shop) -> Unit
) : MapViewAction {
    var mapView: MapView? = null
    val shopTapListener = ShopPinTapListener(onShopPinClick)
    override fun attach(mapView: MapView) {
        this.mapView = mapView
    }
}
