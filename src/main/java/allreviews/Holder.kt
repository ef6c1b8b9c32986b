package allreviews

import androidx.compose.runtime.Composer
import app.review.ReviewListActions
import app.review.showComponentSheet
import bridge.runComposable

/** [showComponentSheet] for lowered callers (the catalog's child renderer), with their composer. */
object Holder {
    @JvmStatic
    fun showComponentSheet(component: ReviewListActions, composer: Composer, changed: Int) =
        composer.runComposable { showComponentSheet(component) }
}
