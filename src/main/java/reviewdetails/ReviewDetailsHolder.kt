package reviewdetails

import androidx.compose.runtime.Composer
import bridge.runComposable
import product.reviews.ui.ReviewActions
import product.reviews.ui.ReviewsContent as ReviewDetailsContent

/** The review details screen for lowered callers (the catalog's child renderer), with their composer. */
object ReviewDetailsHolder {
    @JvmStatic
    fun ReviewsContent(component: ReviewActions, composer: Composer, changed: Int) =
        composer.runComposable { ReviewDetailsContent(component) }
}
