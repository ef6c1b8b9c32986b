// Stand-in for com.yandex.mapkit.mapview.MapView (Yandex MapKit is not served by Maven Central):
// a plain View that holds the map window and its started state and draws nothing.
package com.yandex.mapkit.mapview

import android.content.Context
import android.view.View
import com.yandex.mapkit.map.MapWindow

class MapView(context: Context) : View(context) {
    val mapWindow: MapWindow = MapWindow(this)
    var isStarted: Boolean = false
        private set

    fun onStart() {
        isStarted = true
    }

    fun onStop() {
        isStarted = false
    }
}
