/*
 * First frames every displayed shop on the map. It then reads the device location and reframes to
 * cover that location and the nearest shop by Geo.distance. When the location is unavailable, a
 * pending zoom flag is cleared if set; otherwise a new coroutine zooms out to the current city.
 */
package shopmap

import app.errors.safeLaunchWithDefaults
import app.map.MapCommand
import app.ui.utils.lifecycleCoroutineScope
import catalog2.Shop
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException
import com.yandex.mapkit.geometry.Geo
import com.yandex.mapkit.geometry.Point

internal class ZoomInNearestPickupPoint(
    private val component: RealShopMapComponent,
    private val displayingShops: List<Shop>,
) {

    suspend operator fun invoke() {
        component.intents.send(
            MapCommand.MoveToBoundingBox(displayingShops.map { it.location })
        )
        try {
            val geoCoordinate = component.locationService.getCurrentLocation()
            // With an empty shop list minByOrNull returns null, so only the first bounding-box
            // command is sent and zoomPending keeps its value.
            val nearest = displayingShops.minByOrNull { shop ->
                Geo.distance(
                    Point(geoCoordinate.lat, geoCoordinate.lng),
                    Point(shop.location.lat, shop.location.lng),
                )
            }
            if (nearest != null) {
                component.intents.send(
                    MapCommand.MoveToBoundingBox(listOf(geoCoordinate, nearest.location)),
                )
                component.zoomPending = false
            }
        } catch (ex: LocationNotAvailableException) {
            // A pending zoom is cleared instead of falling back, so in that case the map keeps the
            // frame around all shops and does not zoom to the city.
            if (component.zoomPending) {
                component.zoomPending = false
            } else {
                component.lifecycleCoroutineScope().safeLaunchWithDefaults(component.errorHandler) {
                    ZoomOutCurrentCity(component)()
                }
            }
        }
    }
}
