/*
 * Builds the item content for one product in the brand grid. It reads the current OfferId and the
 * product id list from initialPosition and navigateToTop, then passes them to ProductCard with the
 * product, its index as position, and three handlers bound to the component. Favorite toggles go
 * straight to component.onFavoriteClick; cart and product clicks go through CartClickHandler and
 * ProductClickFunction, each built with the component.
 */
package app.brands.grid

import app.search.ui.CartClickHandler
import app.search.ui.ProductClickFunction
import bridge.runComposable
import kotlin.jvm.functions.Function3
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import app.catalog.ui4.ProductCard
import catalog2.OfferId
import catalog2.Product
import catalog2.ProductId
import catalog2.ProductPosition
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.ui.j
import androidx.compose.runtime.getValue

class BrandProductsItemContent(
    private val component: BrandDetailsComponent,
    private val index: Int,
    private val product: Product,
    private val initialPosition: k0_2<*>,
    private val navigateToTop: k0_2<*>
) : Function3<androidx.compose.ui.e_2, h_2, Int, Unit> {
    override fun invoke(
        modifier: androidx.compose.ui.e_2,
        composer: h_2,
        changed: Int) {
        // Skips to the group end when the modifier is unchanged and the composer may skip.
        val changed2 = if ((changed and 14) == 0) changed or (if (composer.K(modifier)) 4 else 2) else changed
        // The body is skipped only when changed2 and 91 equals exactly 18 and composer.r() is
        // true. For example, changed2 = 2 masks to 2, not 18, so the body runs.
        if ((changed2 and 91) != 18 || !composer.r()) {
            val modifier2 = androidx.compose.foundation.layout.e_2.j(modifier, 0f, 0f, 0f, 16f, 7)
            val modifier3 = androidx.compose.foundation.a_2.b(modifier2, k0.y_2.f, app.graphics2.U_2.a)
            // Because of the cast to OfferId?, a null value passes through to ProductCard as null.
            val offerId = initialPosition.value as OfferId?
            val listOfProductIds = navigateToTop.value
            val productCard = product
            val onFavoriteToggle =  { productId: ProductId, isFavorite: Boolean ->
                component.onFavoriteClick(productId, isFavorite)
            }
            val onAddToCartClick = CartClickHandler(2, component)
            val onProductClickForHomepage = ProductClickFunction(1, component)
            composer.runComposable { ProductCard(
                modifier3,
                productCard,
                null,
                null,
                ProductPosition(index.toString()),
                offerId,
                listOfProductIds as List<ProductId>,
                true,
                onFavoriteToggle,
                onAddToCartClick,
                onProductClickForHomepage as (OfferId, ProductId, catalog2.SearchQueryData?, catalog2.SourceData?, catalog2.PositionData?) -> Unit,
                null,
                null
            ) }
        } else {
            // This runs only on the skip path, in place of the card.
            composer.w()
        }
    }
}
