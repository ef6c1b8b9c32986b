/*
 * Contract for components that set themselves up on a given map view.
 */
package app.map

import com.yandex.mapkit.mapview.MapView

interface MapViewAction {
    fun attach(view: MapView)
}
