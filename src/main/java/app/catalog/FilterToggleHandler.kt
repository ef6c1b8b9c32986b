/*
 * Forwards a checkbox change for one Anyquery property to the presenter, calling perform(9) on the
 * tracker only when checked.
 */
package app.catalog

import filter.StandardBooleanFilterProperty
import androidx.compose.ui.hapticfeedback.HapticFeedback

class FilterToggleHandler(
    val tracker: HapticFeedback,
    val store: FilterPresenter,
    val toggle: StandardBooleanFilterProperty.Anyquery,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        if (checked) {
            tracker.perform(9)
        }
        store.setAnyQueryChecked(toggle, checked)
    }
}
