package reviewdetails

import androidx.compose.runtime.Composer
import bridge.runComposable
import product.reviews.ui.ReviewActions

/** The catalog's ReviewDetails child: one review (ReviewsContent, as the cart's stack draws it). */
object ReviewDetailsHolder {
    fun ReviewsContent(component: ReviewActions, composer: Composer, changed: Int) =
        composer.runComposable { product.reviews.ui.ReviewsContent(component) }
}
