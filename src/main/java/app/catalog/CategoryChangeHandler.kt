/*
 * Handles a checkbox change for one property value and reports the property code, the value code
 * and the new state to the presenter.
 */
package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.FilterProperty
import filter.FilterPropertyValue

class CategoryChangeHandler(
    val categoryTracker: s0.a_2,
    val callbacks: FilterPresenter,
    val category: FilterProperty,
    val item: FilterPropertyValue,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        // Haptic feedback plays only when the box is checked; the presenter is called in both
        // cases.
        if (checked) {
            categoryTracker.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        val property = category
        val value = item
        callbacks.setPropertyValueChecked(property.code.value, value.code.value, checked)
    }
}
