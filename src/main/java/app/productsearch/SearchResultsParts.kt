package app.productsearch

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import app.catalog.ui4.ProductCard
import app.search.ui.SearchResultComponent
import app.ui.utils.PagedState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.showLoading
import app.theme.CustomTheme
import buttons.FiltersButton
import catalog2.Category
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import filter.SortingOption

// The pieces of SearchResultsScreen, written from its calls.

/** The categories the found products belong to, as chips that open the category. */
@Composable
fun CategoriesRow(categories: List<Category>, onCategoryClick: (Category) -> Unit) {
    LazyRow(Modifier.fillMaxWidth().padding(bottom = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(categories) { category ->
            Text(
                category.name,
                Modifier
                    .background(CustomTheme.colors.common.background, RoundedCornerShape(16.dp))
                    .clickable { onCategoryClick(category) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.regular,
            )
        }
    }
}

/** The filters button with the number of chosen filters, and the sorting button. */
@Composable
fun SortingBar(onFiltersButtonClick: () -> Unit, filtersCount: Int, onSortingButtonClick: () -> Unit, selectedSorting: SortingOption) {
    Row(Modifier.fillMaxWidth().padding(bottom = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        FiltersButton(onClick = onFiltersButtonClick, count = filtersCount)
        SortingButton(onSortingButtonClick, selectedSorting, Modifier.weight(1f))
    }
}

/** Shown under the products while the next page loads. */
@Composable
fun LoadingFooter() = showLoading(Modifier.fillMaxWidth().height(80.dp))

// The pieces of SearchResults (nothing found), written from its calls.

/** The products the user viewed, as a row of cards once there are at least four. */
@Composable
fun FilterItems(filters: PagedState<*>, component: SearchResultComponent, cartState: OfferId?, cartProductIds: List<ProductId>) {
    val products = (filters.data as? List<*>).orEmpty().filterIsInstance<Product>()
    if (products.size < 4) return
    LazyRow(Modifier.padding(vertical = 32.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        itemsIndexed(products) { index, product ->
            ProductCard(
                Modifier.width(160.dp), product, null, null, PositionData(index.toString()), cartState, cartProductIds,
                onFavoriteIconClick = FavoriteToggleReference(component),
                onProductCardClick = component::onProductClick,
                onCartIconClick = component::onCartClick,
            )
        }
    }
}

/** A popular product's cell: [content], recorded through [onAdded] once it has been on screen. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ProductGridItem(added: Boolean, onAdded: () -> Unit, content: @Composable () -> Unit, scrollState: MutableFloatState, isVisible: Boolean) {
    LaunchedEffect(isVisible) { if (isVisible && !added) onAdded() }
    content()
}
