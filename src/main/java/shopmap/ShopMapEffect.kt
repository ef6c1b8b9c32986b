/*
 * Redraws the shop markers on the map held by a MapViewHolder. It clears every map object, then
 * adds one placemark per shop at that shop's location. Each placemark stores the shop as userData
 * and uses the holder's shared tap listener.
 */
package shopmap

import app.map.toPoint
import catalog2.Shop
import com.yandex.mapkit.map.IconStyle
import com.yandex.runtime.image.ImageProvider

internal class ShopMapEffect(
    private val holder: MapViewHolder,
    private val shops: List<Shop>,
    private val useAltImage: Boolean
) {
    suspend operator fun invoke() {
        // If any link from the map view to mapObjects is null, the safe-call chain yields null and
        // the whole call returns without adding markers.
        holder.mapView?.mapWindow?.map?.mapObjects?.clear() ?: return
        shops.forEach { shop ->
            val context = holder.mapView?.context
            val map = holder.mapView?.mapWindow?.map ?: return@forEach

            val placemark = map.mapObjects.addPlacemark().apply {
                userData = shop
                geometry = shop.location.toPoint()
                addTapListener(holder.shopTapListener)

                // The small-frame marker is used only when the shop is flagged few-product and
                // useAltImage is true; every other shop gets the standard balloon.
                val icon = if (shop.isFewProduct && useAltImage)
                    ImageProvider.fromResource(context, R.drawable.marker_little_frame, true)
                else
                    ImageProvider.fromResource(context, R.drawable.balloon_alt, true)

                val style = IconStyle().apply {
                    scale = 0.4f
                }
                setIcon(icon, style)
            }
        }
    }
}
