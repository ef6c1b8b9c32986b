/*
 * Holds every argument of a Content call plus its changed flags, so the call can be repeated with
 * the same inputs whenever recomposition reruns it.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import app.product3.ProductDetails

// Restarts Content when its recompose scope is invalidated
class ContentLambda(
    @JvmField val transitionScope: q.y0_2,
    @JvmField val header: ProductDetails,
    @JvmField val viewModel: ProductDetailsController,
    @JvmField val listState: LazyListState,
    @JvmField val state: s0.a_2,
    @JvmField val enabled: Boolean,
    @JvmField val innerTransitionScope: q.y0_2,
    @JvmField val visibilityScope: q.y_2,
    @JvmField val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The incoming changed value is ignored; the stored flags with the lowest bit set go
        // through updateChangedFlags, so each rerun uses the flags of the original call.
        Content(
            transitionScope, header, viewModel, listState, state, enabled, innerTransitionScope, visibilityScope,
            composer, updateChangedFlags(changedFlags or 1)
        )
    }
}
