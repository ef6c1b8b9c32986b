/*
 * Redraws the pickup points on the MapKit map held by PickupMapHolder. When view, window and map
 * are all present, it clears every map object, creates a fresh clusterized placemark collection
 * and stores it in holder.clusterCollection. It then adds one placemark per located point: shops
 * go straight onto the map, other points into the cluster collection. Each placemark carries its
 * PickupPoint as userData and the holder's shared tap listener.
 */
package orders.selfdelivery.map

import app.map.toPoint
import com.valnodor.mobileapp.R
import com.yandex.mapkit.map.IconStyle
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.CoroutineScope
import order_placement.PickupPoint

class SelfDeliveryMapEffect(
    private val holder: PickupMapHolder,
    private val pickupPoints: List<PickupPoint>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The CoroutineScope argument is unused, and the body has no suspension points.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val holder = holder
        val mapView = holder.mapView

        // If the view, window or map is null, nothing is cleared and the previous cluster
        // collection stays in the holder.
        if (mapView != null) {
            val mapWindow = mapView.mapWindow
            if (mapWindow != null) {
                val map = mapWindow.map
                if (map != null) {
                    map.mapObjects.clear()
                    val addClusterizedPlacemarkCollection = map.mapObjects
                        .addClusterizedPlacemarkCollection(holder.clusterListener!!)
                    holder.clusterCollection = addClusterizedPlacemarkCollection
                    for (pickupPoint in pickupPoints) {
                        val isShop = pickupPoint.isShop
                        val tapListener = holder.tapListener
                        val allProductsAvailable = pickupPoint.isAllProductsAvailable
                        val location = pickupPoint.location
                        // Магазины ставятся на карту напрямую, остальные пункты — в кластеризуемую коллекцию
                        if (isShop) {
                            // Shop placemarks are added outside the cluster collection, so they
                            // are never grouped with other points.
                            val shopMap = holder.mapView?.mapWindow?.map
                            if (shopMap == null || location == null) {
                                continue
                            }
                            val context = holder.mapView?.context
                            val addPlacemark = shopMap.mapObjects.addPlacemark()
                            addPlacemark.userData = pickupPoint
                            addPlacemark.geometry = location.toPoint()
                            addPlacemark.addTapListener(tapListener)
                            val availableProductsAndGifts = pickupPoint.availableProductsAndGifts
                            // Shop icon: when all products are available it is the available
                            // marker; otherwise an empty availableProductsAndGifts gives the
                            // unavailable marker and a non-empty one the different-store marker,
                            // all at scale 0.4.
                            addPlacemark.setIcon(
                                ImageProvider.fromResource(
                                    context,
                                    if (allProductsAvailable) R.drawable.ic_marker_delivery_available
                                    else if (availableProductsAndGifts.isEmpty()) R.drawable.ic_marker_delivery_unavailable
                                    else R.drawable.ic_marker_delivery_different_store,
                                    true
                                ), IconStyle().also { it.scale = 0.4f })
                        } else {
                            val context = holder.mapView?.context
                            if (context == null || location == null) {
                                continue
                            }
                            // A point without a location or context was skipped above. If
                            // clusterCollection is null, the safe call adds nothing. Icons have
                            // two variants at scale 0.5.
                            holder.clusterCollection?.addPlacemark()?.also {
                                it.userData = pickupPoint
                                it.geometry = location.toPoint()
                                it.addTapListener(tapListener)
                                it.setIcon(
                                    ImageProvider.fromResource(
                                        context,
                                        if (allProductsAvailable) R.drawable.ic_marker_pickup_available
                                        else R.drawable.ic_marker_pickup_unavailable,
                                        true
                                    ), IconStyle().also { it.scale = 0.5f })
                            }
                        }
                    }
                    // Clustering runs once after the loop, so it covers every non-shop placemark
                    // added above.
                    holder.clusterCollection?.clusterPlacemarks(40.0, 12)
                    holder.clusterCollection?.apply {
                        isVisible = true
                    }

                }
            }
        }
    }
}
