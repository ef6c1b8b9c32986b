/*
 * Feeds the shop-in-shop product grid from the brand's blocks, the item and paging states, and the
 * interactor's shared grid scroll state, and turns each grid callback into an interactor call.
 * Wrapped ids and tracking values are unwrapped to raw longs and strings on the way, and optional
 * values that are null stay null.
 */
package app.catalog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.brand2.DetailedBrand
import app.ui.utils.PagedState
import catalog2.ProductId

/**
 * Product grid content of the shop-in-shop screen
 */
internal class NorneZaContent(
    private val brand: DetailedBrand,
    private val component: ProductListInteractor,
    private val items: State<List<ProductId>>,
    private val loadingState: State<PagedState<ProductId>>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading items.value and loadingState.value inside composition makes this content
        // recompose whenever either State changes. A query that is present passes its value
        // string, while a null query passes null. A paging retry goes straight to onLoadNext,
        // which asks the listing for its next page.
        CatalogScreens.showProductGrid(
            blocks = brand.norneZaInfo.blocks,
            productList = items.value,
            state = loadingState.value,
            scrollState = component.pageArgs,
            onFavoriteClick = { productId, isFavorite ->
                component.onFavoriteClick(
                    productId = productId.value,
                    isFavorite = isFavorite
                )
            },
            onProductSelect = { productId, isFavorite ->
                component.onListingFavoriteClick(
                    productId = productId.value,
                    isFavorite = isFavorite
                )
            },
            openTelviDex = { offerId, productId, query, source, position ->
                component.onCartClick(
                    offerId = offerId.value,
                    productId = productId,
                    query = query?.value,
                    source = source?.value,
                    position = position?.value
                )
            },
            openProductDetails = { offerId, productId, query, source, position ->
                component.onProductClick(
                    offerId = offerId.value,
                    productId = productId,
                    query = query?.value,
                    source = source?.value,
                    position = position?.value
                )
            },
            navigateToLink = { link -> component.onBannerClick(link) },
            onRefresh = {
                component.onCategoriesButtonClick()
            },
            onRetry = component::onLoadNext
        )
    }
}
