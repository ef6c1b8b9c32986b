/*
 * Fills a LazyListScope with one item per pickup point, each drawn by PickupPointDetails with the
 * shared cart products, gifts, otherGifts, callback and showSheetAction. The item count is
 * pickupPoints.size and the item body reads pickupPoints by index, so both come from the same list
 * captured at construction. A tap on an item first reports the point through onPickupClick and
 * then runs expandSheetAction.
 */
package orders.selfdelivery.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import app.catalog.ActionLambda
import androidx.compose.runtime.h_2
import cart.Cart
import kotlin.collections.CollectionsKt
import order_placement.PickupPoint
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.h
import androidx.compose.runtime.w
import kotlin.jvm.functions.Function4

class PickupPointLazyListBuilder(
    private val pickupPoints: List<PickupPoint>,
    private val products: List<Cart.Product>,
    private val gifts: List<Cart.Gift>,
    private val otherGifts: List<Cart.Gift>,
    private val callback: PickupPointClickCallback,
    private val showSheetAction: ShowSheetAction,
    private val onPickupClick: (point: PickupPoint) -> Unit,
    private val expandSheetAction: ExpandSheetAction,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        p1.items(pickupPoints.size, null, ActionLambda(NullReturningLambda, 4, pickupPoints), Z.b_2(-632812321, object : Function4<LazyItemScope, Int, h_2, Int, Unit> {
            override fun invoke(p1p: LazyItemScope, p2: Int, p3: h_2, p4: Int) {
                val p2I: Int
                // Same flag filling as PickupPointItemLambda, split into p2I and p4I: mask 6 is
                // filled first, then mask 48 on that result.
                if ((p4 and 6) == 0) {
                    p2I = p4 or if (p3.K(p1p)) 4 else 2
                } else {
                    p2I = p4
                }
                var p4I = p2I
                if ((p2I and 48) == 0) {
                    p4I = p2I or if (p3.h(p2)) 32 else 16
                }
                if (p3.C(p4I and 1, (p4I and 147) != 146)) {
                    val pickupPoint = pickupPoints[p2]
                    p3.L(1341100059)
                    // On each tap of this row, onPickupClick runs before
                    // expandSheetAction.invoke().
                    val onClick = {
                        onPickupClick(pickupPoint)
                        expandSheetAction.invoke()
                    }
                    // isSelected depends only on pickupPoints and this point: it compares this
                    // point, with equals, to what CollectionsKt.N returns for the list.
                    val isSelected = CollectionsKt.N(pickupPoints) == pickupPoint
                    PickupPointDetails(
                        pickupPoint = pickupPoint,
                        products = products,
                        gifts = gifts,
                        otherGifts = otherGifts,
                        isSelected = isSelected,
                        callback = callback,
                        onClick = onClick,
                        showSheetAction = showSheetAction,
                        h = p3,
                        changed = 4672
                    )
                    p3.D()
                } else {
                    p3.w()
                }
            }
        }, true))
    }
}
