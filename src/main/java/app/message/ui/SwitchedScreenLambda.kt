/*
 * One Composer callback type serves two calls. The first constructor stores message arguments for
 * MessageComposables.renderContent, and the second stores review arguments for
 * ReviewSheets.ReviewDetails. The arguments are kept as Any and cast back in invoke, and the
 * switched field picks the branch.
 */
package app.message.ui

import androidx.compose.runtime.Composer
import app.catalog.ActionCallbackAdapter
import app.dialog2.NavigationActionReference
import app.message.domain.SnackbarMessage
import app.product3.ProductReviews
import app.review.ReviewListActions
import app.review.ReviewSheets
import calendar.CalendarScrollController
import runtime.updateChangedFlags

class SwitchedScreenLambda private constructor(
    // Selects which of the two composables is restarted
    private val switched: Int,
    private val content: Any,
    private val changedFlags: Int,
    private val modifier: Any,
    private val onClick: Any,
) : Function2<Composer, Int, Unit> {
    /**
     * Sets switched to 0, which selects the renderContent branch.
     */
    constructor(
        content: SnackbarMessage,
        changedFlags: Int,
        modifier: ActionCallbackAdapter,
        onClick: NavigationActionReference,
        defaultFlags: Int
    ) : this(0, content, changedFlags, modifier, onClick)

    /**
     * Sets switched to 1; in invoke, this changedFlags is combined with 1 before
     * updateChangedFlags.
     */
    constructor(
        content: ReviewListActions,
        modifier: ProductReviews,
        onClick: CalendarScrollController,
        changedFlags: Int
    ) : this(1, content, changedFlags, modifier, onClick)

    override fun invoke(p1: Composer, p2: Int) {
        // Any value other than 0 takes the review branch. Because the primary constructor is
        // private, each stored argument matches the type its branch casts to.
        when (switched) {
            // Here the stored changedFlags is passed as a plain argument, and the flags value
            // comes from updateChangedFlags on 1.
            0 -> MessageComposables.renderContent(
                content as SnackbarMessage, changedFlags,
                modifier as ActionCallbackAdapter, onClick as NavigationActionReference, p1,
                1.updateChangedFlags()
            )

            else -> ReviewSheets.ReviewDetails(
                content as ReviewListActions, modifier as ProductReviews,
                onClick as CalendarScrollController, p1,
                (changedFlags or 1).updateChangedFlags()
            )
        }
    }
}
