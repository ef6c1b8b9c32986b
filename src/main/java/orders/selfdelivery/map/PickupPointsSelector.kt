/*
 * Extracts the pickup point list from a loadable state, giving an empty list when any link in the
 * data, pickupPointContent and pickupPoints chain is null.
 */
package orders.selfdelivery.map

import app.ui.utils.LoadableState
import order_placement.PickupPoint
import order_placement.ProductsGiftsAndPickupPoints

object PickupPointsSelector : (LoadableState<ProductsGiftsAndPickupPoints?>) -> List<PickupPoint> {
    override operator fun invoke(
        state: LoadableState<ProductsGiftsAndPickupPoints?>
    ): List<PickupPoint> {
        return state.data?.pickupPointContent?.pickupPoints ?: emptyList()
    }
}
