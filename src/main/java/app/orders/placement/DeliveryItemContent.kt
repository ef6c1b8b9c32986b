/*
 * Builds the last item of the order placement list: the order summary card drawn on the themed
 * background, followed by a fixed-height spacer. The price comes from the delivery method state.
 * The order details, bonus write-off and availability flag come from the Cart captured at
 * construction. So the delivery state is the only state read during composition here. The card's
 * action goes through ActionRunner with the component.
 */
package app.orders.placement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bonus.OrderSummaryCard
import app.graphics2.BackgroundShapes
import productdetail.ActionRunner
import layout.SpacerComponents
import app.theme.LocalCustomColors
import cart.Cart
import order_placement.DeliveryMethodDetails

/**
 * Lazy list item with the order summary card on the themed background, followed by a
 * 64.dp spacer. Throws when no custom colors are provided.
 */
class DeliveryItemContent(
    private val listState: Cart,
    private val itemsState: State<DeliveryMethodDetails>,
    private val viewModel: OrderPlacementComponent2,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Uses the same skip rule as the other list items: it composes unless p3 masked with
        // 0b1010001 is exactly 0b010000 and the composer is skipping.
        if ((p3 and 0b1010001) != 0b010000 || !p2.skipping) {
            val value = itemsState.value
            val modifierPadding = Modifier.padding(
                top = 16.dp,
            )
            val brandConfig = p2.consume(LocalCustomColors)
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The top padding lies outside the background, while the start, end and bottom padding
            // lie inside it, so the card has no inner top inset.
            val modifierBackground = modifierPadding
                .background(
                    color = brandConfig.colors.invert,
                    shape = BackgroundShapes.Default,
                )
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                )
            OrderSummaryCard.renderOrderSummary(
                modifierBackground,
                ActionRunner(4, viewModel),
                listState.orderDetails,
                value.price,
                listState.orderDetails.bonuses.writeOff,
                listState.isSailPlayAvailable,
                p2,
                512,
            )
            SpacerComponents.spacer(
                p2,
                Modifier.height(64.dp),
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
