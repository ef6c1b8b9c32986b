/*
 * Builds the category catalog grid by adding entries to the lazyGrid receiver in a fixed sequence:
 * an optional banner, optional subcategories, the filters and sorting row, ad products, an
 * optional ad banner, then the regular products followed by a loading or empty entry. All values
 * it needs are captured at construction, most of them Compose states read during invoke. The ad
 * section and the product section share a single-ad rule tied to the first regular product.
 */
package app.categoryinfo

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import catalog.category.CategoryInfo
import grid.IndexedKey
import kotlin.Unit
import kotlin.collections.CollectionsKt
import kotlin.jvm.functions.Function1
import loading.LoadState
import paging.PagingState
import q.y0_2
import q.y_2
import scope.ScreenScope
import androidx.compose.runtime.d

/**
 * Parameter names differ from what CatalogItemContent passes. Its sortState arrives as
 * filterState, selectedIndex as sortState, its grid state as handler, the remembered overscroll
 * float as gridState, and its filterState as pagingResultState.
 */
class CatalogGridContent(
    val categoryInfo: CategoryInfo,
    val screen: CategoryScreen,
    val filterState: MutableState<*>,
    val sortState: MutableState<*>,
    val handler: B.Z_2,
    val gridState: MutableFloatState,
    val elapsedTime: b0.t_2<Long>,
    val tracker: y0_2,
    val navController: y_2,
    val pagingState: MutableState<*>,
    val productsState: MutableState<*>,
    val adBannerText: MutableState<*>,
    val coroutineScope: ScreenScope,
    val isLoading: MutableState<Boolean>,
    val pagingResultState: MutableState<*>
) : Function1<B.S_2, Unit> {
    override fun invoke(lazyGrid: B.S_2) {
        if (categoryInfo.banner != null) {
            B.S_2.e(lazyGrid, "Banner", BannerSpan.INSTANCE, Z.b_2(-1574993450, BannerItemContent(categoryInfo), true), 4)
        }
        if (categoryInfo.category.subcategories.isNotEmpty()) {
            B.S_2.e(
                lazyGrid, "Subcategories", SubcategoriesSpan.INSTANCE,
                Z.b_2(-1001677747, ProductListItemContent(categoryInfo, screen), true),
                4
            )
        }
        B.S_2.e(
            lazyGrid, "CatalogFiltersSorting", CatalogFiltersSortingSpan.INSTANCE,
            Z.b_2(18657403, CatalogFiltersSortingContent(screen, filterState, sortState), true),
            4
        )
        val adProducts = categoryInfo.adProducts
        val productsData = categoryInfo.productsData
        if (adProducts.isNotEmpty()) {
            // With exactly one ad product, the list is built by CollectionsKt.E over
            // CollectionsKt.T of the first regular product (null when there are none) and the ad's
            // product. With two or more ads, only the mapped ad products are used.
            val adProductsList: List<*> = if (adProducts.size == 1) {
                CollectionsKt.E(
                    CollectionsKt.T(
                        productsData.products.firstOrNull(),
                        adProducts.map { it.product }
                    )
                )
            } else {
                adProducts.map { it.product }
            }
            val adProductKey = AdProductKey.INSTANCE
            val transform = if (adProductKey != null) IndexedKey(adProductKey, 1, adProductsList) else null
            lazyGrid.d(
                adProductsList.size,
                transform,
                AdProductContentType(adProductsList, 0),
                Z.b_2(
                    1229287273,
                    ProductItemRenderer(
                        adProductsList,
                        handler,
                        gridState,
                        elapsedTime,
                        screen,
                        tracker,
                        navController,
                        categoryInfo,
                        pagingState,
                        productsState
                    ),
                    true
                )
            )
        }
        // The cast fails if the state holds anything but a String. The key embeds the text, so a
        // new text gives the entry a different key.
        if ((adBannerText.value as String).isNotEmpty()) {
            B.S_2.e(
                lazyGrid, "Ad Banner ${adBannerText.value as String}", AdBannerSpan.INSTANCE,
                Z.b_2(-1459257649, AdBannerContent(categoryInfo, coroutineScope, isLoading, adBannerText, screen), true),
                4
            )
        }
        if (productsData.products.isNotEmpty()) {
            // Uses the same adProducts.size == 1 test as the ad list, whose single-ad case already
            // took the first regular product, so both lists switch together.
            val productsDataList: List<*> = if (adProducts.size == 1) {
                CollectionsKt.C(productsData.products, 1)
            } else {
                productsData.products
            }
            val productKey = ProductKey.INSTANCE
            val transform2 = if (productKey != null) ProductIndexedKey(productKey, 0, productsDataList) else null
            lazyGrid.d(
                productsDataList.size,
                transform2,
                A.V_2(1, productsDataList),
                Z.b_2(
                    1229287273,
                    ProductRowRenderer(
                        productsDataList,
                        handler,
                        gridState,
                        elapsedTime,
                        screen,
                        tracker,
                        navController,
                        pagingState,
                        productsState
                    ),
                    true
                )
            )
            // The loading-next-page entry is only checked when products exist. With no products,
            // the empty entry is added instead and the paging state is not read.
            if ((pagingResultState.value as PagingState).loadState == LoadState.LoadingNextPage) {
                B.S_2.e(lazyGrid, null, LoadingNextPageSpan.INSTANCE, ItemComposables.loadingNextPageItem, 5)
            }
        } else {
            B.S_2.e(lazyGrid, null, EmptyProductsSpan.INSTANCE, ItemComposables.emptyProductsItem, 5)
        }
    }
}
