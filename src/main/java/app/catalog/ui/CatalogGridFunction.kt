/*
 * Recompose callback that showProductGrid registers on its restart scope. When that scope reruns,
 * invoke calls showProductGrid again with the captured sections, products, paged state, grid state
 * and every callback. The flags argument supplied by the composer is ignored. Instead, the first
 * stored mask is passed with bit 1 set and the second unchanged, each through updateChangedFlags.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.brand2.BrandSection
import app.ui.utils.PagedState
import catalog2.CartItem
import catalog2.ProductsPageResult

class CatalogGridFunction(
    val sections: List<BrandSection>,
    val products: List<CartItem>,
    val pagedItems: PagedState<ProductsPageResult>,
    val listState: LazyGridState,
    val itemCallbacks: OnProductGroupClickRef,
    val headerCallbacks: OnListingFavoriteClickRef,
    val footerCallbacks: OnCartClickRef,
    val selectionCallbacks: OnProductClickRef,
    val groupCallbacks: OnBannerClickRef,
    val gridCallbacks: OnDescriptionClickRef,
    val clickCallbacks: OnLoadMoreRef,
    val changed: Int,
    val changed1: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        CatalogScreens.showProductGrid(
            sections,
            products,
            pagedItems,
            listState,
            itemCallbacks,
            headerCallbacks,
            footerCallbacks,
            selectionCallbacks,
            groupCallbacks,
            gridCallbacks,
            clickCallbacks,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1)
        )
    }
}
