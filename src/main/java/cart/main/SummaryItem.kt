/*
 * Renders the order summary as a lazy list item. It takes the order details, the bonus write-off
 * value, the selected product amount and an availability flag from the Cart given at construction,
 * and passes them with a themed modifier to OrderDetails.
 */
package cart.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.cart.OrderDetails
import app.theme.LocalCustomColors
import bridge.runComposable
import cart.Cart

internal class SummaryItem(private val summary: Cart) : Function3<LazyItemScope, Composer, Int, kotlin.Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content(item, composer, changed)
        }
    }

    @OptIn(InternalComposeApi::class)
    private fun content(item: LazyItemScope, composer: Composer, changed: Int) {
        val colors = composer.consume(LocalCustomColors) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // Modifier order matters here: the top 16dp padding sits outside the background and stays
        // unfilled, while the horizontal 16dp padding sits inside it and is filled with the invert
        // colour.
        val modifier = Modifier.padding(top = 16.dp).background(colors.common.invert, RectangleShape).padding(horizontal = 16.dp)
        val orderDetails = summary.orderDetails
        val uiState = orderDetails.bonuses.writeOff.value
        composer.runComposable { OrderDetails(modifier, orderDetails, uiState, summary.selectedProductAmount, summary.isSailPlayAvailable) }
    }

}
