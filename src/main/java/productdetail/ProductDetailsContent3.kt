/*
 * Builds the product details body as a pull-to-refresh LCE widget driven by the LceState held in
 * state. Refresh and events go to the controller through MultiActionLambda2 and
 * BeautyServicesEventHandler, and the widget's content is a PopularAutoProductsContent that gets
 * the same controller and the showFilters and selectedItems states.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import lce.LceState
import app.dialog2.MultiActionLambda2
import app.banner2.PullRefreshLceWidget
import androidx.compose.ui.j

internal class ProductDetailsContent3(
    private val state: MutableState<*>,
    private val viewModel: ProductDetailsController,
    private val showFilters: MutableState<*>,
    private val selectedItems: MutableState<*>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = androidx.compose.foundation.layout.e_2.j(Modifier, 0.0f, 32f, 0.0f, 0.0f, 13)
            PullRefreshLceWidget(
                state.value as LceState,
                MultiActionLambda2(1, viewModel),
                BeautyServicesEventHandler(0, viewModel),
                modifier,
                false,
                null,
                Z.c_2.c(1356406628, composer, PopularAutoProductsContent(viewModel, showFilters, selectedItems)),
                composer,
                1575944,
                48,
            )
        }
    }
}
