/*
 * Fills a lazy grid with one category page: an optional banner, a category button, the category
 * name, then each line's products, with a see-all button after longer lines. Each header item
 * spans a full row through its span object. Each item's content is a separate object holding only
 * the data it draws. The order of the item calls is the on-screen order.
 */
package app.catalog.home

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import catalog2.OfferId
import catalog2.ProductId
import lines.lineWithProductsItems
import productdetail.DiorCallbackReference
import products.ui.ProductClickAdapter
import norneza.DiorCategoryWithLinesInfo
import slots.ItemContentWrapper

class CategoryGridContent(
    val banner: DiorCategoryWithLinesInfo,
    val offerState: OfferId,
    val categories: List<ProductId>,
    val favoriteHandler: ProductClickAdapter,
    val callbacks: FavoriteClickReference,
    val sheetState: CartClickReference,
    val content: (Composer, Int) -> Unit,
    val navigator: DiorCallbackReference,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // No banner item is added when the category has no banner, so the grid then starts with
        // the category button.
        if (banner.diorBanner != null) {
            lazyGridScope.item(
                key = "DiorBanner",
                span = BannerKeyProvider,
                content = composableLambdaInstance(-945750923, true, DiorBannerContent(banner))
            )
        }
        lazyGridScope.item(
            key = "CategoryButton",
            span = CategoryButtonKeyProvider,
            content = composableLambdaInstance(
                2010488858, true,
                ItemContentWrapper(1, content)
            )
        )
        lazyGridScope.item(
            key = "CategoryName",
            span = CategoryNameKeyProvider,
            content = composableLambdaInstance(-1264006063, true, CategoryNameContent(banner))
        )
        banner.lines.forEach {
            lineWithProductsItems(
                lazyGridScope,
                it.first,
                it.second,
                offerState,
                categories,
                favoriteHandler,
                callbacks,
                sheetState
            )
            // Lines with at least four products get a "see all" button
            if (it.second.size >= 4) {
                // Keys must be unique within the grid, and the line id keeps one button per line,
                // so two lines with the same id would clash. For example, a line with 3 products
                // gets no button and a line with 4 gets one.
                lazyGridScope.item(
                    key = "SeeAllLineProductsButton for line " + it.first.id,
                    span = SeeAllKeyProvider,
                    content = composableLambdaInstance(-1979664105, true, SeeAllButtonContent(navigator, it))
                )
            }
        }
    }
}
