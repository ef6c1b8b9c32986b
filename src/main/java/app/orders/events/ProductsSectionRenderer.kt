/*
 * Renders the products section from three States read on each pass through the else branch: the
 * product list, the selected OfferId and the category list. It hands them to ProductsSection
 * together with ProductClickAdapter, FavoriteClickHandler, CartClickHandler and
 * ActionFunctionAdapter, all built over one HomeActions handler.
 */
package app.orders.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.search.ui.CartClickHandler
import app.search.ui.FavoriteClickHandler
import banner.ProductsSection
import garmelix.ActionFunctionAdapter
import catalog2.OfferId
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ProductsSectionRenderer(
    private val handler: HomeActions,
    val productsState: androidx.compose.runtime.State<*>,
    val selectedProduct: androidx.compose.runtime.State<*>,
    val categoriesState: androidx.compose.runtime.State<*>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        if ((p3 and 0x51) == 0x10 && p2.r()) {
            p2.w()
        } else {
            // Products and categories must be non-null Lists, but selected may be null, in which
            // case no OfferId is passed on.
            @Suppress("UNCHECKED_CAST") val products =
                productsState.value as List<Product>
            @Suppress("UNCHECKED_CAST") val selected =
                selectedProduct.value as OfferId?
            @Suppress("UNCHECKED_CAST") val categories =
                categoriesState.value as List<Category>
            // changed is passed through unaltered as the last argument of ProductsSection.
            val changed = 0x208
            val productClick = ProductClickAdapter(handler)

            val favoriteClick = FavoriteClickHandler(handler)

            val cartClick = CartClickHandler(handler)

            val actionAdapter = ActionFunctionAdapter(handler)

            ProductsSection(products, selected, categories, productClick, favoriteClick, cartClick, actionAdapter, p2, changed)
        }
    }
}
