/*
 * Exposes ProductDetailContent to callers that pass their composer explicitly, as one static entry
 * point that runs the content inside that composer.
 */
package productdetails

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import bridge.runComposable
import productdetail.ProductDetailContent
import productdetail.ProductDetailsController

/** [ProductDetailContent] for lowered callers (the catalog's child renderer), with their composer. */
object ProductDetailsHolder {
    /**
     * Runs ProductDetailContent through runComposable on the given composer, passing the two
     * scopes to the content's named parameters.
     */
    @JvmStatic
    fun showScreen(
        component: ProductDetailsController,
        sharedScope: SharedTransitionScope,
        animatedScope: AnimatedContentScope,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = composer.runComposable { ProductDetailContent(component, sharedTransitionScope = sharedScope, animatedContentScope = animatedScope) }
}
