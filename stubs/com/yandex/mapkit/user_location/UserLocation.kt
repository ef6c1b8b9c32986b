// Stand-in for the Yandex MapKit user-location layer (com.yandex.mapkit.user_location; MapKit is
// not served by Maven Central). No location source exists here, so the layer keeps its visibility
// and listener and adds no location object by itself.
package com.yandex.mapkit.user_location

import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)
    fun onObjectRemoved(userLocationView: UserLocationView)
    fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent)
}

class UserLocationView(val arrow: PlacemarkMapObject, val pin: PlacemarkMapObject, val accuracyCircle: CircleMapObject)

class UserLocationLayer(val mapWindow: MapWindow) {
    var isVisible: Boolean = false
    var objectListener: UserLocationObjectListener? = null
        private set

    fun setObjectListener(listener: UserLocationObjectListener?) {
        objectListener = listener
    }
}
