/*
 * Shows the filters section of the product listing within the caller's composer. It fills the
 * whole available area and pins the section to its bottom center. The shared-transition and
 * visibility scopes are optional and passed through as given.
 */
package products

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.product.FiltersSection
import app.product.ProductsViewModel
import bridge.runComposable

/** The catalog's Products child: the product listing with its filters and sorting row. */
object ProductsHolder {
    /**
     * Both scopes may be null; FiltersSection receives them unchanged.
     */
    @OptIn(ExperimentalSharedTransitionApi::class)
    fun renderProductFilters(
        component: ProductsViewModel,
        sharedTransitionScope: SharedTransitionScope?,
        animatedVisibilityScope: AnimatedVisibilityScope?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.runComposable {
        // With fillMaxSize and BottomCenter, the section sits at the bottom of the screen area
        // whatever its own height.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            FiltersSection(component, sharedTransitionScope, animatedVisibilityScope)
        }
    }
}
