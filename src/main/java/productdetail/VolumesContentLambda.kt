/*
 * Keeps the arguments and changed flags of a ProductDetailsBody call, so recomposition can rerun
 * that call with the same controller, loadable state, list state and scopes.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import app.ui.utils.LoadableState
import app.product3.ProductDetails

// Restarts ProductDetailsBody when its recompose scope is invalidated
class VolumesContentLambda(
    @JvmField val viewModel: ProductDetailsController,
    @JvmField val controller: LoadableState<ProductDetails>,
    @JvmField val listState: LazyListState,
    @JvmField val transitionScope: q.y0_2,
    @JvmField val visibilityScope: q.y_2,
    @JvmField val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The changed parameter goes unused; the saved flags with the lowest bit set are forwarded
        // through updateChangedFlags.
        ProductDetailsBody(viewModel, controller, listState, transitionScope, visibilityScope, composer, updateChangedFlags(changedFlags or 1))
    }
}
