/*
 * A no-argument callback that passes the loaded brand's logo code to the component; it throws if
 * the brand data or its logo is null.
 */
package app.productlist

import androidx.compose.runtime.State
import app.brand2.DetailedBrand
import app.ui.utils.LoadableState

internal class SelectedBrandLambda(
    private val component: ProductListActions,
    private val stateA: State<*>
) : Function0<Unit> {
    override fun invoke() {
        component.onBrandCodeSelected(
            code = (stateA.value as LoadableState<DetailedBrand>).data!!.logo!!.code
        )
    }
}
