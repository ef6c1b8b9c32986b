/*
 * Composes the category screen from a few pieces. RenderComponent builds a slot layout whose
 * leading slot is the logo toolbar and whose content is the refreshable body.
 * RenderRefreshableContent collects the component's three state flows. It passes the loaded
 * category, the current offer id and the id list to ShortListContent inside PullRefreshLceWidget.
 * RenderCategoryBanner lays products out in a two-column grid and keeps one banner instance, which
 * goes either to the grid content or to an overlay box.
 */
package app.norneza.category

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import norneza.ShortDiorCategory
import app.ui.utils.rememberHasKey
import app.ui.utils.uniqueKeyEffect
import app.banner2.SlotLayout
import app.banner2.PullRefreshLceWidget
import catalog2.OfferId
import catalog2.ProductId
import norneza.DiorCategoryWithSubCategoryInfo

@Composable
fun RenderComponent(
    component: NorneZaCategoryComponent,
    modifier: Modifier = Modifier
) {
    uniqueKeyEffect(false, true)
    SlotLayout(
        modifier = modifier,
        leadingSlot = NorneZaComposables.contentSlot,
        content = {
            RenderRefreshableContent(component)
        }
    )
}

/**
 * Every click goes out unchanged through the callbacks. The grid owns its own
 * rememberLazyGridState, which is passed to rememberHasKey together with the "DiorBanner" key and
 * whether bannerUrl is set.
 */
@Composable
fun RenderCategoryBanner(categoryInfo: DiorCategoryWithSubCategoryInfo, currentOfferId: OfferId?, categoryIds: List<ProductId>, onProductClicked: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit, onFavoriteClicked: (ProductId, Boolean) -> Unit, addToCart: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit, onCategoryExpanded: () -> Unit, onDontLikeClicked: (ShortDiorCategory) -> Unit, modifier: Modifier = Modifier){
    val gridState = rememberLazyGridState()
    val hasBanner = rememberHasKey(gridState, "DiorBanner", categoryInfo.bannerUrl != null)
    // Movable so the banner keeps its state when it moves between the grid and the overlay
    val banner = remember {
        movableContentOf {
            DefaultBanner(onCategoryExpanded)
        }
    }
    // Two fixed columns with 16.dp between them and 16.dp side padding. The bottom padding adds
    // extra space below the last row.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 66.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
    ) {
        CategoryGridContent(
            categoryInfo = categoryInfo,
            banner = banner,
            currentOfferId = currentOfferId,
            categoryIds = categoryIds,
            onProductClicked = onProductClicked,
            onFavoriteClicked = onFavoriteClicked,
            addToCart = addToCart,
            onDontLikeClicked = onDontLikeClicked
        )
    }
    // The caller's modifier applies only to this overlay Box. The grid above always fills max
    // size.
    Box(modifier = modifier.padding(horizontal = 16.dp)) {
        // While hasBanner is false, the banner is drawn here, outside the grid, so it does not
        // scroll with the grid items.
        if (!hasBanner) {
            banner()
        }
    }
}

@Composable
fun RenderRefreshableContent(
    component: NorneZaCategoryComponent,
    modifier: Modifier = Modifier
) {
    // category is unwrapped with by, so changes to it recompose this function. offerId and
    // subCategories stay as State and are read through .value inside the content lambda, so those
    // reads are recorded in that lambda's scope.
    val category by component.observeCategoryInfo().collectAsState()
    val offerId = component.observeOfferId().collectAsState()
    val subCategories = component.observeSubCategories().collectAsState()
    // Both pull-to-refresh and retry after an error go to component::close, which reloads the
    // category.
    PullRefreshLceWidget(
        state = category,
        onRefresh = component::close,
        onRetryClick = component::close,
        modifier = modifier.fillMaxSize()
    ) { categoryInfo, _ ->
        ShortListContent(component, categoryInfo, offerId.value, subCategories.value)
    }
}
