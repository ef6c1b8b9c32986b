package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.catalog.FilterPresenter
import app.product3.UserReview
import productdetail.ProductDetailsController
import app.ui.widgets.SearchComponent
import kotlin.Unit

/**
 * Zero-argument action chosen by `mode`: 0 gives the haptic tick (type 0, a long press) and
 * closes the presenter; 1 sets a search query; 2 hands a review to the content;
 * 3 deletes a query from the search history.
 */
class DeferredAction(private val target: Any, private val mode: Int, private val arg: Any?) : Function0<Unit> {
    override fun invoke() {
        // Each mode casts target and arg to its own types, so a mismatched pair throws
        // ClassCastException.
        when (mode) {
            // The haptic tick comes before the presenter is closed.
            0 -> {
                (target as s0.a_2).performHapticFeedback(HapticFeedbackType.LongPress)
                (arg as FilterPresenter).close()
            }
            1 -> (target as ProductDetailsController).setSearchQuery(arg as String)
            2 -> (target as (UserReview) -> Unit).invoke(arg as UserReview)
            else -> (target as SearchComponent).onRemoveQueryFromHistoryClick(arg as String)
        }
    }
}
