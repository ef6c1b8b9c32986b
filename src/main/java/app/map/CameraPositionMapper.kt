/*
 * Converts a domain GeoCameraPosition into a MapKit CameraPosition. It turns the coordinate into a
 * Point with toPoint and copies zoom, azimuth and tilt unchanged, in that order.
 */
package app.map

import com.valnodor.mobileapp.core.common_domain.GeoCameraPosition
import com.yandex.mapkit.map.CameraPosition

/**
 * Mapper that converts [GeoCameraPosition] to Yandex [CameraPosition].
 */
internal object CameraPositionMapper : (GeoCameraPosition) -> CameraPosition {
    override fun invoke(geoCameraPosition: GeoCameraPosition): CameraPosition {
        return CameraPosition(
            geoCameraPosition.geoCoordinate.toPoint(),
            geoCameraPosition.zoom,
            geoCameraPosition.azimuth,
            geoCameraPosition.tilt
        )
    }
}
