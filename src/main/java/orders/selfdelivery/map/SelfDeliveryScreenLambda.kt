/*
 * Adapts MapStateContent to a two-argument function: invoke forwards the stored state, flags,
 * callbacks and content with p1, ignores p2, and passes K.d(224265) rather than any stored changed
 * flags.
 */
package orders.selfdelivery.map

import app.ui.utils.LoadableState
import order_placement.ProductsGiftsAndPickupPoints
import androidx.compose.runtime.h_2

class SelfDeliveryScreenLambda(
    private val mapState: LoadableState<ProductsGiftsAndPickupPoints>,
    private val isMapVisible: Boolean,
    private val refreshFunctionRef: RefreshFunctionRef,
    private val modifier: androidx.compose.ui.e_2,
    private val onEvent: (Any?) -> Unit,
    private val content: Z.b_2,
) : Function2<h_2, Int, Unit> {
    override fun invoke(p1: h_2, p2: Int) {
        MapStateContent(mapState, isMapVisible, refreshFunctionRef, modifier, onEvent, content, p1, K.d(224265))
    }
}
