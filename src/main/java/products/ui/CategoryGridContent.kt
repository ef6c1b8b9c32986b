/*
 * Builds the category grid's items in a fixed order: a full-row item with the supplied content, a
 * full-row category title, one card per product, and a full-row progress item at the end while the
 * next page loads.
 */
package products.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import catalog2.OfferId
import catalog2.ProductId
import app.ui.utils.PagedState
import me.brabebex.replica.paged.PagedLoadingStatus
import norneza.NorneZaProductsData

internal class CategoryGridContent(
    private val state: NorneZaProductsData,
    private val content: @Composable () -> Unit,
    private val categoryName: State<String>,
    private val component: CategoryProductsComponent,
    private val sortState: State<OfferId>,
    private val selectedIds: State<List<ProductId>>,
    private val pagingState: State<PagedState<*>>
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        // Fixed string keys keep these header items stable across rebuilds; a lazy grid requires
        // every key to be unique.
        scope.item(
            key = "CategoryButton",
            span = CategoryButtonKey
        ) {
            content()
        }
        scope.item(
            key = "CategoryName",
            span = CategoryNameKey
        ) {
            CategoryNameText(categoryName)
        }

        with(state.productsList) {
            // Each product is keyed by its numeric product id, so productsList must not hold the
            // same id twice; the index becomes the card's feed position.
            scope.itemsIndexed(
                items = this,
                key = ProductIdSelector
            ) { index, product ->
                CategoryProductItems(product, index, component, sortState, selectedIds)
            }
        }

        if (pagingState.value.loadingStatus == PagedLoadingStatus.LoadingNextPage) {
            scope.item(
                key = "PagedLoadingProgress",
                span = PagingLoadingKey,
                content = NorneZaComposables.categoryItem
            )
        }
    }
}
