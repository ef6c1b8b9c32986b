/*
 * Builds one lazy list item that reads the delivery method details from a Compose state and hands
 * them to DeliveryDetailsContent with a 16.dp top padding. An address click goes to
 * ReceiverTapFunction with action 6 of the component.
 */
package app.orders.placement

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.ui.DeliveryDetailsContent
import app.productlist.ReceiverTapFunction
import order_placement.DeliveryMethodDetails

/**
 * Lazy list item that shows the delivery method details, padded 16.dp from the top.
 */
class SummaryItemContent(
    private val viewModel: OrderPlacementComponent2,
    private val addressState: State<DeliveryMethodDetails>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Reading addressState.value inside this branch ties recomposition of the item to that
        // state. When the skip check passes, the previous content is kept.
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            val modifierPadding = Modifier.padding(
                top = 16.dp,
            )
            DeliveryDetailsContent(
                deliveryAddress = addressState.value,
                modifier = modifierPadding,
                onAddressClick = ReceiverTapFunction(6, viewModel),
                composer = p2,
                repeatValue = 56,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
