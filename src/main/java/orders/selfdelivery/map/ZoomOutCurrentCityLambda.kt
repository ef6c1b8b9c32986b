/*
 * Each value collected from isPickupSheetEnabled, true or false, triggers a city-coordinate lookup
 * and a MoveTo sent through component.mapCommands.
 */
package orders.selfdelivery.map

import app.map.MapCommand

/**
 * Перемещает карту к координате текущего города с масштабом 10.5.
 */
class ZoomOutCurrentCityLambda(private val component: RealSelfDeliveryMapComponent) {
    suspend fun invoke() {
        component.isPickupSheetEnabled.collect {
            // Throws NullPointerException if no current city is set when a value arrives.
            val coordinate = component.orderPlacementRepository.getCityCoordinate(component.currentCity.value!!)

            component.mapCommands.send(MapCommand.MoveTo(coordinate, 10.5f))
        }
    }
}
