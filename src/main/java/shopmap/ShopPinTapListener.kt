/*
 * Turns taps on map objects into shop callbacks: a tap counts as handled only when the object's
 * userData is a Shop, otherwise it passes on.
 */
package shopmap

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import catalog2.Shop

class ShopPinTapListener(
    private val onShopPinClick: (Shop) -> Unit
) : MapObjectTapListener {
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        val shop = mapObject.userData as? Shop ?: return false
        onShopPinClick(shop)
        return true
    }
}
