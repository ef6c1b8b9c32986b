/*
 * Connects one boolean filter switch to the presenter and to the haptic feedback source captured
 * at construction.
 */
package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.StandardBooleanFilterProperty

class FilterToggleHandler2(
    private val analytics: s0.a_2,
    private val presenter: FilterPresenter,
    private val property: StandardBooleanFilterProperty,
) : Function1<Boolean, Unit> {
    /**
     * Only enabling gives the haptic tick. The presenter gets both states.
     */
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            analytics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }

        presenter.setStandardPropertyChecked(property, isEnabled)
    }
}
