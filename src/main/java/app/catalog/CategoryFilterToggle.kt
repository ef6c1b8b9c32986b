/*
 * Forwards a checkbox change inside one category group to the presenter as an any-query selection.
 * It gives a haptic pulse only when an entry becomes checked.
 */
package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.DistinctFilterGroup
import androidx.compose.ui.hapticfeedback.HapticFeedback

class CategoryFilterToggle(
    val tracker: HapticFeedback,
    val store: FilterPresenter,
    val category: DistinctFilterGroup,
) : (String, Boolean) -> Unit {

    override fun invoke(filterId: String, checked: Boolean) {
        if (checked) {
            tracker.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        store.setAnyQueryChecked(category.filterName, filterId, checked)
    }
}
