/*
 * Holds every argument of a RenderCategoryBanner call so that the same call can be made again
 * later with only a Composer. invoke ignores its own flag argument and instead passes the stored
 * changed value, with bit 1 set, through updateChangedFlags.
 */
package app.norneza.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.catalog.ui3.CatalogActionAdapter
import app.order.ui.ClickHandler
import app.search.ui.ProductActionFunction
import catalog.DispatchLoadNextRef
import catalog2.OfferId
import catalog2.ProductId
import norneza.DiorCategoryWithSubCategoryInfo
import kotlin.Unit

/**
 * All fields are fixed at construction, so new data or callbacks need a new instance.
 */
public class NorneZaListLambda(
    private val shopInfo: DiorCategoryWithSubCategoryInfo,
    private val cart: OfferId?,
    private val cartProductIds: List<ProductId>,
    private val onProductCardClick: ProductActionFunction,
    private val onFavoriteClick: FavoriteClickReference,
    private val onCartClick: CatalogActionAdapter,
    private val onItemClick: DispatchLoadNextRef,
    private val onSubCategoryClick: ClickHandler,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(composer: Composer, changedFlags: Int) {
        RenderCategoryBanner(
            this.shopInfo,
            this.cart,
            this.cartProductIds,
            this.onProductCardClick,
            this.onFavoriteClick,
            this.onCartClick,
            this.onItemClick,
            this.onSubCategoryClick,
            composer,
            updateChangedFlags(this.changed or 1)
        )
    }
}
