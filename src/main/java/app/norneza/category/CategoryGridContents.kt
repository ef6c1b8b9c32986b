package app.norneza.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.products.NorneZaButton
import app.products.ProductCard
import app.widgets.AppButton
import app.widgets.ButtonSize
import app.widgets.ButtonStyle
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import norneza.DiorCategoryWithSubCategoryInfo
import norneza.ShortDiorCategory

/**
 * The subcategory page's grid, in this order: the banner image when there is one, the [banner]
 * slot (the categories button), the category's uppercase title, then for each subcategory its
 * name, its product cards and, for four or more products, a button that opens the subcategory.
 */
fun LazyGridScope.CategoryGridContent(
    categoryInfo: DiorCategoryWithSubCategoryInfo,
    banner: @Composable () -> Unit,
    currentOfferId: OfferId?,
    categoryIds: List<ProductId>,
    onProductClicked: (OfferId, ProductId, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onFavoriteClicked: (ProductId, Boolean) -> Unit,
    addToCart: (OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?) -> Unit,
    onDontLikeClicked: (ShortDiorCategory) -> Unit,
) {
    if (categoryInfo.bannerUrl != null) item(key = "DiorBanner", span = ItemKeyMapper) { CategoryHeaderItem(categoryInfo)(this) }
    item(key = "CategoryButton", span = ItemKeyMapper) { banner() }
    item(key = "CategoryName", span = ItemKeyMapper) { UppercaseTitleItem(categoryInfo)(this) }
    categoryInfo.products.forEach { (category, products) ->
        item(key = "Line ${category.name?.value}", span = ItemKeyMapper) {
            CategoryTitleLambda(category.name?.value)(this, currentComposer, 0)
        }
        itemsIndexed(products, key = { _, product -> product.productId.value }) { index, product ->
            val position = PositionData(index.toString())
            ProductCard(
                Modifier.padding(bottom = 32.dp), product, null, position.value, currentOfferId, product.productId in categoryIds,
                { p, _, _ -> onProductClicked(p.offerId, p.productId, null, null, position) },
                { p -> onFavoriteClicked(p.productId, !p.isFavorite) },
                { p, _, _ -> addToCart(p.offerId, p.productId, null, null, position) },
            )
        }
        if (products.size >= 4) {
            item(key = "SeeAllSubCategoryProductsButton for name ${category.name}", span = ItemKeyMapper) {
                AppButton(stringResource(R.string.category_secondary_button), Modifier.fillMaxWidth(), onClick = { onDontLikeClicked(category) }, size = ButtonSize.Small, style = ButtonStyle.Secondary)
            }
        }
    }
}

/** The subcategory page's categories button; a tap asks for the category sheet. */
@Composable
fun DefaultBanner(onClick: () -> Unit) = NorneZaButton(Modifier, onButtonClick = onClick)

/**
 * The loaded subcategory page, its callbacks bound to the component: the card opens the product,
 * its cart icon the quick product sheet (onShortProductClicked), the favourite icon goes to
 * onCategoryExpanded (which updates the favourite), the categories button to refresh (which asks
 * for the category sheet), a subcategory's button to selectCategory.
 */
@Composable
fun ShortListContent(
    component: NorneZaCategoryComponent,
    categoryInfo: DiorCategoryWithSubCategoryInfo,
    offerId: OfferId?,
    subCategories: List<ProductId>,
) = RenderCategoryBanner(
    categoryInfo, offerId, subCategories,
    onProductClicked = { o, p, q, s, pos -> component.onProductClicked(o.value, p, q?.value, s?.value, pos?.value) },
    onFavoriteClicked = { p, isFavorite -> component.onCategoryExpanded(p.value, isFavorite) },
    addToCart = { o, p, q, s, pos -> component.onShortProductClicked(o.value, p, q?.value, s?.value, pos?.value) },
    onCategoryExpanded = component::refresh,
    onDontLikeClicked = { component.selectCategory(it.code.value) },
)
