/*
 * Adapts PickupPointsContent to a two-argument function: invoke forwards every stored list and
 * callback plus the given p1, and ignores its Int argument p2.
 */
package orders.selfdelivery.map

import cart.Cart
import order_placement.PickupPoint
import androidx.compose.runtime.h_2

class PickupPointListContent(
    private val pickupPoints: List<PickupPoint>,
    private val products: List<Cart.Product>,
    private val gifts: List<Cart.Gift>,
    private val otherGifts: List<Cart.Gift>,
    private val onPickupClick: (point: PickupPoint) -> Unit,
    private val callback: PickupPointClickCallback,
    private val expandSheetAction: ExpandSheetAction,
    private val showSheetAction: ShowSheetAction,
    private val changedFlags: Int,
) : Function2<h_2, Int, Unit> {
    override fun invoke(p1: h_2, p2: Int) {
        // The changed value always has its lowest bit set before K.d sees it: changedFlags 4 gives
        // 5, and 5 stays 5.
        PickupPointsContent(
            pickupPoints = pickupPoints,
            products = products,
            gifts = gifts,
            otherGifts = otherGifts,
            onPickupClick = onPickupClick,
            callback = callback,
            expandSheetAction = expandSheetAction,
            showSheetAction = showSheetAction,
            h = p1,
            changed = K.d(changedFlags or 1)
        )
    }
}
