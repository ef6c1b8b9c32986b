package app.refresh

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.products.DiorProductGrid
import app.ui.utils.PagedState
import catalog2.OfferId
import catalog2.ProductId
import norneza.DiorProduct

/** A shop-in-shop line's products; [cart] is the offer in progress in the cart. */
@Composable
fun ProductListContent(
    gridState: LazyGridState,
    component: ProductListEvents,
    modifier: Modifier,
    allProducts: List<ProductId>,
    cart: OfferId?,
    loadingState: PagedState<List<DiorProduct>>,
) = DiorProductGrid(
    gridState, loadingState.data.orEmpty(), cart, modifier,
    onProductClick = { component.onProductClick(it.offerId.value, it.productId, null, null, null) },
    onCartClick = { component.onCartClick(it.offerId.value, it.productId, null, null, null) },
    onFavoriteClick = { component.onFavoriteClick(it.productId, !it.isFavorite) },
    onLoadNextPage = component::onLoadNextPage,
)
