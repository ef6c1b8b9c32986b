/*
 * Turns taps on map objects into pickup-point clicks. A tap counts as handled, returning true,
 * only when the object's userData is a PickupPoint, which is then passed to the handler; any other
 * userData, including null, returns false.
 */
package orders.selfdelivery.map

import app.ui.forecast.ShopsActionHandler
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import order_placement.PickupPoint

class PickupPointTapListener(private val onPickupPointClick: ShopsActionHandler) : MapObjectTapListener {
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        val userData = mapObject.userData
        val pickupPoint = userData as? PickupPoint

        return if (pickupPoint != null) {
            onPickupPointClick(pickupPoint)
            true
        } else {
            false
        }
    }
}
