package app.catalog.home

import garmelix.ResetClickReference
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import catalog2.OfferId
import catalog2.ProductId
import productdetail.DiorCallbackReference
import products.ui.ProductClickAdapter
import norneza.DiorCategoryWithLinesInfo

/**
 * This holds every argument so NorneZaScreen can be called again with the same values.
 * sheetState and callbacks come in reverse order compared to CategoryGridContent, and their
 * distinct types stop a swap from compiling.
 */
class CategoryGridPage(
    val banner: DiorCategoryWithLinesInfo,
    val offerState: OfferId,
    val categories: List<ProductId>,
    val favoriteHandler: ProductClickAdapter,
    val sheetState: CartClickReference,
    val callbacks: FavoriteClickReference,
    val lineHandler: ResetClickReference,
    val navigator: DiorCallbackReference,
    val modifier: Modifier,
    val flags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, int: Int) {
        NorneZaScreen(
            banner,
            offerState,
            categories,
            favoriteHandler,
            sheetState,
            callbacks,
            lineHandler,
            navigator,
            composer,
            updateChangedFlags(flags or 1),
        )
    }
}
