/*
 * Looks up the centre of the currently selected city and tells the map to move there at zoom 10.5.
 */
package shopmap

import app.map.MapCommand

internal class ZoomOutCurrentCity(
    private val component: RealShopMapComponent,
) {
    suspend operator fun invoke() {
        val selectedCity = component.currentCity.value
        val cityCenter =
            component.cityGeoCoordinateRepository.getCityGeoCoordinate(selectedCity)
        component.intents.send(MapCommand.MoveTo(cityCenter, zoom = 10.5f))
    }
}
