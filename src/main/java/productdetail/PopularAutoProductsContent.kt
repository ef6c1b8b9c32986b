/*
 * Renders the popular auto products grid from a paged state once it holds at least four products,
 * and nothing otherwise. The offer id and selected product ids come from two MutableStates shared
 * with ProductDetailsContent3, and product, cart and marketplace clicks all go to the same
 * controller.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import catalog.ProductClickAction
import catalog2.OfferId
import app.ui.utils.PagedState
import catalog2.ProductId
import productlist.ProductGrid

internal class PopularAutoProductsContent(
    private val viewModel: ProductDetailsController,
    private val showFilters: MutableState<*>,
    private val selectedItems: MutableState<*>,
) : Function4<PagedState, Boolean, Composer, Int, Unit> {
    override fun invoke(state: PagedState, isRefreshing: Boolean, composer: Composer, changed: Int) {
        // When the caller's flags say nothing about state, composer.changed(state) decides which
        // of two values is folded into dirty; otherwise the flags are used as given.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(state)) 4 else 2) else changed
        if ((dirty and 0x28b) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (state.products.isNotEmpty() && state.products.size >= 4) {
            val horizontal = 16f
            val modifier = androidx.compose.foundation.layout.e_2.i(Modifier, horizontal, 12f, horizontal, 40f)
            // showFilters must hold an OfferId and selectedItems a list of ProductId, or these
            // casts throw.
            val offerId = showFilters.value as OfferId
            @Suppress("UNCHECKED_CAST")
            val selected = selectedItems.value as List<ProductId>
            ProductGrid(
                modifier,
                state.products,
                "popular_auto_products",
                offerId,
                selected,
                ProductClickAction(1, viewModel),
                viewModel::onCartIconClick,
                MarketplaceClickAction(0, viewModel),
                null,
                composer,
                265664,
                512,
            )
        }
    }
}
