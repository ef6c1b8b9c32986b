package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.FilterNameplate
import kotlin.Unit

/** Applies a toggled nameplate filter; switching it on first gives the haptic tick. */
class BooleanPropertyToggle(
    private val itemCallback: s0.a_2,
    private val itemCallbackHandler: FilterPresenter,
    private val optionId: FilterNameplate
) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        // The tick comes only when the filter is switched on, and before it is applied.
        if (checked) {
            this.itemCallback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        this.itemCallbackHandler.setNameplateChecked(this.optionId, checked)
    }
}
