/*
 * Renders the promocodes sheet as a lazy list item. It reads the loadable list from State during
 * composition, takes the query string fixed when the item was built, and passes both with the
 * shared handler and actions to PromocodesSheet.
 */
package cart.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.cart.CartBottomSheets
import app.catalog.ui.DelegateInvoker
import app.club.Promocode
import app.theme.LocalCustomColors
import app.ui.utils.LoadableState

internal class ProductListItem(private val productListState: State<LoadableState<List<Promocode>>>, private val query: String, private val queryHandler: QueryChangeHandler, private val actions: ShopActions) : Function3<LazyItemScope, Composer, Int, kotlin.Unit> {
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
        // When the state carries no data, the item emits nothing and returns before the theme
        // colours are read.
        val data = productListState.value.data ?: return
        val colors = composer.consume(LocalCustomColors) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        // The bottom padding follows the background, so the 16dp gap below the sheet is filled
        // with the invert colour.
        val modifier = Modifier.background(colors.common.invert, RectangleShape).padding(bottom = 16.dp)
        val onModelReady = DelegateInvoker(4, actions)
        CartBottomSheets.PromocodesSheet(modifier, data, onModelReady, query, queryHandler, composer, 64)
    }

}
