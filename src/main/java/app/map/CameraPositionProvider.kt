/*
 * Builds a starting camera from the stored coordinate and zoom, with azimuth and tilt fixed at
 * zero (north-up, untilted).
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCoordinate
import com.yandex.mapkit.map.CameraPosition

internal class CameraPositionProvider(
    private val coordinate: GeoCoordinate,
    private val zoom: Float
) : () -> CameraPosition {

    override fun invoke(): CameraPosition {
        return CameraPosition(coordinate.toPoint(), zoom, 0f, 0f)
    }
}
