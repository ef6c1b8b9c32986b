/*
 * Renders the promo code input as a lazy list item. Each composition reads the current promo code
 * and refreshing values, builds fresh callbacks over the shared ShopActions, focus manager and
 * query handler, and hands them to PromoCodeInput. The invoke entry point either skips the group
 * or runs the content.
 */
package cart.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.cart.PromoCodeComposables
import app.catalog.DataStoreFileProvider
import app.theme.LocalCustomColors
import cart.PromoCode
import productdetail.ToggleAction

internal class ProductDetailsItem(private val actions: ShopActions, private val productDetailsState: State<PromoCode?>, private val isRefreshing: State<Boolean>, private val productId: String, private val sheetState: FocusManager, private val queryHandler: QueryChangeHandler) : Function3<LazyItemScope, Composer, Int, kotlin.Unit> {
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
        // Composition fails with an exception when no CustomTheme above this item supplies
        // LocalCustomColors.
        val colors = composer.consume(LocalCustomColors) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // The background comes before the padding, so the 12dp horizontal insets are filled with
        // the invert colour too.
        val modifier = Modifier.background(colors.common.invert, RectangleShape).padding(horizontal = 12.dp)
        val navigation = actions.getPaymentSource()
        // Reading both State values during composition subscribes this item to them, so a change
        // to either recomposes it.
        val model = productDetailsState.value
        val refreshing = isRefreshing.value
        // Both callbacks are rebuilt on every composition from the same constructor arguments.
        val onToggleCollapsed = ToggleAction(actions, productId, sheetState, 1)
        val onFetchDetails = DataStoreFileProvider(actions, 2, queryHandler)
        PromoCodeComposables.PromoCodeInput(modifier, navigation, model, refreshing, onToggleCollapsed, onFetchDetails, composer, 576)
    }

}
