package app.catalog

import feedback.TouchFeedback
import filter.FilterProperty
import filter.FilterPropertyValue

class CategoryChangeHandler(
    val categoryTracker: TouchFeedback,
    val callbacks: FilterPresenter,
    val category: FilterProperty,
    val item: FilterPropertyValue,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Feedback fires only when checking. The presenter always gets the property code and the
        // value code.
        if (checked) {
            categoryTracker.perform(9)
        }
        val property = category
        val value = item
        callbacks.setPropertyValueChecked(property.code, value.code, checked)
    }
}
