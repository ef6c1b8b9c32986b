package app.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog2.OfferId
import norneza.DiorProduct

/**
 * The shop-in-shop's paged products in two columns (a line's products, a category's products). The
 * card whose offer is in progress in the cart ([cart]) is in replace mode; reaching the last card
 * asks for the next page.
 */
@Composable
fun DiorProductGrid(
    gridState: LazyGridState,
    products: List<DiorProduct>,
    cart: OfferId?,
    modifier: Modifier,
    onProductClick: (DiorProduct) -> Unit,
    onCartClick: (DiorProduct) -> Unit,
    onFavoriteClick: (DiorProduct) -> Unit,
    onLoadNextPage: () -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        itemsIndexed(products) { index, product ->
            if (index == products.lastIndex) LaunchedEffect(products.size) { onLoadNextPage() }
            ProductCard(
                modifier = Modifier,
                diorProduct = product,
                title = null,
                subtitle = null,
                replaceToken = cart,
                // showPrice marks the cart icon as in the cart; no cart ids reach this grid.
                showPrice = false,
                onProductCardClick = { p, _, _ -> onProductClick(p) },
                sizeClick = onFavoriteClick,
                onCartClick = { p, _, _ -> onCartClick(p) },
            )
        }
    }
}
