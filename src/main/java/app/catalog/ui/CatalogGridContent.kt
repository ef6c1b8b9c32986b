/*
 * Emits the grid items for a list of brand sections, in section order, when LazyVerticalGrid runs
 * it as its content lambda. Banners become one row item or one item per banner. Title, product
 * group and description sections become one item each. A PagedProducts section becomes a header,
 * one item per loaded product and an optional loading item. Every PagedProducts section reads the
 * same shared pagedItems rather than anything in the section, and sections of any other type add
 * nothing.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateSet
import app.brand2.BrandSection
import app.paging.PagingStatus
import app.ui.utils.PagedState
import catalog2.CartItem
import catalog2.ProductsPageResult

class CatalogGridContent(
    val sections: List<BrandSection>,
    val groupCallbacks: OnBannerClickRef,
    val products: List<CartItem>,
    val itemCallbacks: OnProductGroupClickRef,
    val headerCallbacks: OnCartClickRef,
    val footerCallbacks: OnProductClickRef,
    val selectionCallbacks: OnDescriptionClickRef,
    val pagedItems: PagedState<ProductsPageResult>,
    val listState: LazyGridState,
    val selection: SnapshotStateSet<Long>,
    val progress: MutableFloatState,
    val formatter: OnListingFavoriteClickRef
) : Function1<LazyGridScope, Unit> {

    override fun invoke(scope: LazyGridScope) {
        for (section in sections) {
            if (section is BrandSection.Banners) {
                val banners = section.banners
                // When at least one banner is wide, each banner becomes its own grid item with a
                // null key and a per-index span from BannerItemSpan. The continue then skips the
                // single-row form below.
                if (banners.any { it.isWide }) {
                    scope.items(
                        banners.size,
                        null,
                        BannerItemSpan(BannerSpanFunction, banners, 0),
                        ComposableLambdaImpl(699646206, BannerItemContent(banners, groupCallbacks), true)
                    )
                    continue
                }
                // Otherwise all banners share one item laid out with BannerRowSpan. An empty
                // banner list also lands here, since any on an empty list is false.
                scope.item(
                    span = BannerRowSpan,
                    content = ComposableLambdaImpl(1556676180, BannerRowContent(banners, groupCallbacks), true)
                )
                continue
            }
            if (section is BrandSection.Title) {
                scope.item(
                    span = TitleSpan,
                    content = ComposableLambdaImpl(-1423168237, TitleContent(0, section.title), true)
                )
                continue
            }
            // Only the section's own products and title come from the section; the cart items and
            // the product, cart and product-group callbacks are the grid-wide ones.
            if (section is BrandSection.ProductGroup) {
                val content = ProductGroupContent(
                    section.products,
                    products,
                    footerCallbacks,
                    headerCallbacks,
                    itemCallbacks,
                    section.title
                )
                scope.item(
                    span = ProductGroupSpan,
                    content = ComposableLambdaImpl(-56522888, content, true)
                )
                continue
            }
            if (section is BrandSection.Description) {
                scope.item(
                    span = DescriptionSpan,
                    content = ComposableLambdaImpl(1051165388, DescriptionContent(section.text, selectionCallbacks), true)
                )
                continue
            }
            if (section is BrandSection.PagedProducts) {
                val title = section.title
                val page = pagedItems.data
                // Header and product items appear only once pagedItems holds a page. Before that,
                // this section emits at most the loading item.
                if (page != null) {
                    scope.item(
                        span = PagedHeaderSpan,
                        content = ComposableLambdaImpl(-1547389342, PagedHeaderContent(title), true)
                    )
                    val pageProducts = page.products
                    // Adds one item per product on the current page. The key comes from
                    // ProductKeyFunction applied to the index and that product, through
                    // DispatchFunction kind 0. IndexAccessFunction reads the entry at each index
                    // and returns null.
                    scope.items(
                        pageProducts.size,
                        DispatchFunction(ProductKeyFunction, 0, pageProducts),
                        IndexAccessFunction(0, pageProducts),
                        ComposableLambdaImpl(
                            1229287273,
                            ProductSectionItem(
                                pageProducts,
                                listState,
                                selection,
                                progress,
                                products,
                                formatter,
                                footerCallbacks,
                                headerCallbacks
                            ),
                            true
                        )
                    )
                }
                // This check is independent of data, so the full-width loading item
                // (ItemKeyFunction spans maxLineSpan) follows the products while the next page
                // loads.
                if (pagedItems.status == PagingStatus.LoadingNextPage) {
                    scope.item(span = ItemKeyFunction, content = CatalogComposables.loadingItem)
                }
            }
        }
    }
}
