/*
 * Forwards every single map tap to the supplied handler without the tapped point or map, and
 * ignores long taps.
 */
package app.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map

internal class MapInputListener(
    private val tapHandler: () -> Unit,
) : InputListener {
    override fun onMapTap(map: Map, point: Point) {
        tapHandler()
    }

    override fun onMapLongTap(map: Map, point: Point) {}
}
