/*
 * Reacts to a pickup point list only while component.isMapVisible is true, and in both handled
 * cases clears that flag, so later lists do nothing until the flag is set again. An empty list
 * calls launchInScope. A non-empty list made only of shops starts a coroutine that locates the
 * user, picks the nearest stocked shop and frames both on the map. Any other non-empty list calls
 * launchInScope.
 */
package orders.selfdelivery.map

import app.errors.safeLaunchWithDefaults
import app.map.MapCommand
import app.ui.utils.FlowCollectHelper
import app.ui.utils.lifecycleCoroutineScope
import com.valnodor.mobileapp.core.error_handling.LocationNotAvailableException
import com.yandex.mapkit.geometry.Geo
import com.yandex.mapkit.geometry.Point
import order_placement.PickupPoint

class PickupPointsCollector(
    private val component: SelfDeliveryMapComponent
) {
    suspend fun emit(pickupPoints: List<PickupPoint>) {
        when {
            pickupPoints.isEmpty() && component.isMapVisible.value -> {
                component.launchInScope()
                component.isMapVisible.value = false
            }

            pickupPoints.isNotEmpty() && component.isMapVisible.value -> {
                // True when no entry has is_shop false: for example, [shop, shop] gives true,
                // while [shop, non-shop] gives false because firstOrNull finds the non-shop.
                val shouldFocusAll = pickupPoints.firstOrNull { !it.is_shop } == null

                if (shouldFocusAll) {
                    // The body runs as a launched coroutine in the component's lifecycle scope,
                    // with component.errorHandler passed in.
                    component.lifecycleCoroutineScope.safeLaunchWithDefaults(
                        component.errorHandler
                    ) {
                        FlowCollectHelper.withProgress(component.isPickupSheetEnabled) {
                            // The location is stored as component.currentCenter before use. If it
                            // is unavailable, launchInScope is called and the block leaves
                            // withProgress without moving the map.
                            val currentLocation = try {
                                component.locationService
                                    .getCurrentLocation()
                                    .also { component.currentCenter = it }
                            } catch (e: LocationNotAvailableException) {
                                component.launchInScope()
                                return@withProgress
                            }

                            // A point qualifies only if it is a shop and at least one product or
                            // gift has an amount above zero.
                            val availableShops = pickupPoints.filter { point ->
                                val hasStock = point.availableProductsAndGifts.any { it.amount > 0 }
                                val isShop = point.is_shop
                                hasStock && isShop
                            }

                            // Points without a location are skipped; the rest are ranked by
                            // Geo.distance from the user. For example, distances of 350 and 1200
                            // pick the first, and an empty result leaves closestPoint null so the
                            // map is not moved.
                            val closestPoint = availableShops
                                .mapNotNull { point ->
                                    val loc = point.location ?: return@mapNotNull null
                                    val distance = Geo.distance(
                                        Point(currentLocation.lat, currentLocation.lng),
                                        Point(loc.lat, loc.lng)
                                    )
                                    point to distance
                                }
                                .minByOrNull { it.second }
                                ?.first

                            // Fits the camera to a box holding both the user's position and the
                            // chosen shop, with 2 pixels of padding.
                            closestPoint?.location?.let { loc ->
                                component.mapCommands.c(
                                    MapCommand.MoveToBoundingBox(
                                        paddingInPixels = 2,
                                        points = listOf(currentLocation, loc)
                                    )
                                )
                            }
                        }
                    }

                } else {
                    component.launchInScope()
                }

                // Cleared without waiting for the launched coroutine to finish.
                component.isMapVisible.value = false
            }
        }
    }
}
