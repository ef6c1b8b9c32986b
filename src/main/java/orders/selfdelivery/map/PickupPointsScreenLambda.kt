/*
 * Adapts PickupPointDetails for one pickup point to a two-argument function, ignoring the Int
 * argument and setting bit 1 of changedFlags as PickupPointListContent does.
 */
package orders.selfdelivery.map

import cart.Cart
import order_placement.PickupPoint
import androidx.compose.runtime.h_2

class PickupPointsScreenLambda(
    private val pickupPoint: PickupPoint,
    private val products: List<Cart.Product>,
    private val gifts: List<Cart.Gift>,
    private val otherGifts: List<Cart.Gift>,
    private val isSelected: Boolean,
    private val callback: PickupPointClickCallback,
    private val onClick: () -> Unit,
    private val showSheetAction: ShowSheetAction,
    private val changedFlags: Int,
) : Function2<h_2, Int, Unit> {
    override fun invoke(p1: h_2, p2: Int) {
        // Arguments are positional and follow the named order used in PickupPointLazyListBuilder,
        // so the two must be kept in step.
        PickupPointDetails(pickupPoint, products, gifts, otherGifts, isSelected, callback, onClick, showSheetAction, p1, K.d(changedFlags or 1))
    }
}
