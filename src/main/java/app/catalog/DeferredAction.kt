package app.catalog

import app.callbacks.FilterCallbacks
import app.catalog.FilterPresenter
import app.product3.UserReview
import productdetail.ProductDetailsController
import app.ui.widgets.SearchComponent
import app.ui.NorneZaContent
import kotlin.Unit

/**
 * Zero-argument action chosen by `mode`: 0 notifies the callbacks with code 0 and
 * dismisses the presenter; 1 sets a search query; 2 hands a review to the content;
 * 3 deletes a query from the search history.
 */
class DeferredAction(private val target: Any, private val mode: Int, private val arg: Any?) : Function0<Unit> {
    override fun invoke() {
        // Each mode casts target and arg to its own types, so a mismatched pair throws
        // ClassCastException.
        when (mode) {
            // The callbacks receive code 0 before the presenter is dismissed.
            0 -> {
                (target as FilterCallbacks).onResult(0)
                (arg as FilterPresenter).dismiss()
            }
            1 -> (target as ProductDetailsController).setSearchQuery(arg as String)
            2 -> (target as NorneZaContent).invoke(arg as UserReview)
            else -> (target as SearchComponent).deleteQueryFromHistory(arg as String)
        }
    }
}
