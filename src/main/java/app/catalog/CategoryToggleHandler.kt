/*
 * Handles a category chip toggle: checking plays a text-handle-move haptic, and in either case the
 * code's raw value and the new state go to the presenter.
 */
package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import catalog2.CategoryCode

class CategoryToggleHandler(
    val categoryTracker: s0.a_2,
    val callbacks: FilterPresenter,
) : (CategoryCode, Boolean) -> Unit {

    override fun invoke(value: CategoryCode, checked: Boolean) {
        if (checked) {
            categoryTracker.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        callbacks.setCategoryChecked(value.value, checked)
    }
}
