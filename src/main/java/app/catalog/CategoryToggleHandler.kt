package app.catalog

import catalog2.CategoryCode
import feedback.TouchFeedback

class CategoryToggleHandler(
    val categoryTracker: TouchFeedback,
    val callbacks: FilterPresenter,
) : (CategoryCode, Boolean) -> Unit {

    override fun invoke(value: CategoryCode, checked: Boolean) {
        // Feedback fires only when checking. The presenter is told in both cases.
        if (checked) {
            categoryTracker.perform(9)
        }
        callbacks.setCategoryChecked(value.value, checked)
    }
}
