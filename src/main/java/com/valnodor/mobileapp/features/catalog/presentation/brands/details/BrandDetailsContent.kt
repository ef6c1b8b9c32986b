package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.LceWidget
import app.banner2.PullRefreshLceWidget
import app.catalog.ui.ProductListInteractor
import app.catalog.ui4.ProductCard
import app.productlist.ComponentScreen
import app.webpage.WebPageScreen
import app.ui.BottomSheet
import app.ui3.RouterStackView
import catalog2.PositionData
import productlist.ShopInShopAllProductsContent
import productlist.ShopInShopProductGrid
import productlist.ProductGrid
import dev.icerock.moko.resources.compose.localized
import ui.sorting.toStringDesc
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.res.stringResource
import com.valnodor.mobileapp.R
import app.ui.utils.safeTopInset
import app.brands.grid.CategoryTabsItem
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.currentComposer

/**
 * Nothing brand-specific is drawn until brandState holds a loaded brand. norneZaInfo then picks
 * one of two layouts.
 */
@Composable
internal fun BrandDetailsContent(
    component: BrandDetailsComponent,
    modifier: Modifier = Modifier.Companion,
) {
    val brandState by component.brandState.collectAsState()
    // Until a brand is loaded the loadable state shows: the indicator, or the error with its retry.
    val brand = brandState.data ?: return LceWidget(brandState, modifier, component::onRefresh) { _, _ -> }
    // Shop-in-shop brands show the child stack together with a bottom sheet
    if (brand.brand.norneZaInfo != null) {
        // The stack is collected inside this branch, so it is subscribed to only for
        // shop-in-shop brands.
        RouterStackView(
            stack = component.childStack.collectAsState().value,
            modifier = modifier,
        ) { child ->
            when (val itemComponent = child.instance) {
                is BrandDetailsComponent.Child.AllProducts -> ShopInShopAllProductsContent(
                    component = itemComponent.component,
                )

                is BrandDetailsComponent.Child.Landing -> WebPageScreen.Content(itemComponent.component)

                is BrandDetailsComponent.Child.Listing -> ComponentScreen(itemComponent.component)

                is BrandDetailsComponent.Child.Main -> MainProducts(itemComponent.component)
            }
        }

        // The top inset padding keeps the sheet clear of the status bar area. The user may
        // swipe it away. GUESS: the sheet (loadState) is norneZaBottomSheetDialogControl and
        // lists the brand's categories.
        BottomSheet(component.norneZaBottomSheetDialogControl, Modifier.padding(top = safeTopInset())) {
            brand.categories.forEach { category ->
                Text(category.name, Modifier.clickable { component.onNorneZaCategoriesSelected(listOf(category)) }.padding(16.dp))
            }
        }
    } else {
        // GUESS: the component has no back or search member, so the page keeps the brand name, the
        // sorting and filters buttons over the brand's products.
        RegularBrandPage(component, modifier)
    }
}

/** A regular brand's page: its name, sorting and filters over its products, in the shared grid. */
@Composable
private fun RegularBrandPage(component: BrandDetailsComponent, modifier: Modifier) {
    val brandState by component.brandState.collectAsState()
    val cartProducts by component.cartProducts.collectAsState()
    val sorting by component.sorting.collectAsState()
    val filters by component.appliedFiltersCount.collectAsState()
    PullRefreshLceWidget(brandState, component::onRefresh, component::onRefresh, modifier) { info, _ ->
        ProductGrid(
            data = info.productsData,
            cartProducts = cartProducts,
            onLoadNext = component::onLoadNext,
            onFavoriteClick = component::onFavoriteClick,
            onProductClick = component::onProductClick,
            onCartClick = component::onAddToCartClick,
            gridState = component.listState,
        ) {
            Column {
                Text(info.brand.name)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(sorting.toStringDesc().localized(), Modifier.clickable(onClick = component::onSortingClick).padding(vertical = 8.dp))
                    Text(
                        stringResource(R.string.fragment_catalog_filters_button) + if (filters > 0) " ($filters)" else "",
                        Modifier.clickable(onClick = component::onFiltersClick).padding(vertical = 8.dp),
                    )
                }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(info.categories.size) { CategoryTabsItem(info.categories, component)(A.f_2(this), it, currentComposer, 0) }
                }
            }
        }
    }
}

/** The main child's products, in the grid of the all-products screen, from the interactor. */
@Composable
private fun MainProducts(component: ProductListInteractor) {
    val products by component.uiState.collectAsState()
    val cartProducts by component.observeItems().collectAsState()
    ShopInShopProductGrid(
        products = products,
        cartProducts = cartProducts,
        onLoadNext = component::onLoadNext,
        onCategoriesButtonClick = component::onCategoriesButtonClick,
        onFavoriteClick = { id, favorite -> component.onFavoriteClick(id.value, favorite) },
        onProductClick = { offer, id, query, source, position -> component.onProductClick(offer.value, id, query?.value, source?.value, position?.value) },
        onCartClick = { offer, id, query, source, position -> component.onCartClick(offer.value, id, query?.value, source?.value, position?.value) },
        gridState = component.pageArgs,
    )
}
