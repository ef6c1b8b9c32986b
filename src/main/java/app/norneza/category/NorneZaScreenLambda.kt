/*
 * Connects a NorneZaCategoryComponent to RenderCategoryBanner. Each invocation reads the current
 * cart and cart product id states and wraps the component in fresh callback objects of the types
 * the banner expects.
 */
package app.norneza.category

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.catalog.ui3.CatalogActionAdapter
import app.order.ui.ClickHandler
import app.search.ui.ProductActionFunction
import catalog.DispatchLoadNextRef
import catalog2.OfferId
import catalog2.ProductId
import norneza.DiorCategoryWithSubCategoryInfo
import kotlin.Unit

public class NorneZaScreenLambda(
    private val viewModel: NorneZaCategoryComponent,
    private val cartState: State<*>,
    private val cartProductIdsState: State<*>
) : Function4<DiorCategoryWithSubCategoryInfo, Boolean, Composer, Int, Unit> {
    public override fun invoke(
        norneZaInfo: DiorCategoryWithSubCategoryInfo,
        flag: Boolean,
        composer: Composer,
        changed: Int
    ) {
        // Reading the two State values during composition makes this call run again when either
        // one changes, and the casts throw if a state holds another type. When the favorite
        // callback is invoked, it calls onCategoryExpanded on the component with the raw product
        // id value and the new favorite flag.
        RenderCategoryBanner(
            norneZaInfo,
            this.cartState.value as OfferId?,
            this.cartProductIdsState.value as List<ProductId>,
            ProductActionFunction(
                1,
                this.viewModel
            ),
            FavoriteClickReference(
                2,
                this.viewModel,
                NorneZaCategoryComponent::class.java,
                "onFavoriteClick",
                "onFavoriteClick-TmhmGrw(JZ)V",
                0
            ),
            CatalogActionAdapter(1, this.viewModel),
            DispatchLoadNextRef(3, this.viewModel),
            ClickHandler(1, this.viewModel),
            composer,
            520
        )
    }
}
