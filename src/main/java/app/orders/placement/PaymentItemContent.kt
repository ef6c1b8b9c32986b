/*
 * Builds one lazy list item that reads the recipient, which may be null, from a Compose state
 * during composition. It passes the recipient to RecipientRow with a 16.dp top padding, and the
 * row's click goes to FilterClickReference with action 3 of the component.
 */
package app.orders.placement

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cart.ui.RecipientRow
import catalog.filters.brands.FilterClickReference
import order_placement.RecipientInfo

/**
 * Lazy list item that shows the recipient row, padded 16.dp from the top.
 */
class PaymentItemContent(
    private val viewModel: OrderPlacementComponent2,
    private val paymentState: State<RecipientInfo?>,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Composes unless the masked flags equal 0b010000 and the composer allows skipping.
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            val modifierPadding = Modifier.padding(
                top = 16.dp,
            )
            RecipientRow.render(
                paymentDetails = paymentState.value,
                modifier = modifierPadding,
                ignoreClickAction = FilterClickReference(3, viewModel),
                composer = p2,
                alignment = 48,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
