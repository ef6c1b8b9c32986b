package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import filter.FilterPromotionName

class PropertyToggleLambda(
    private val tracker: s0.a_2,
    private val filterComponent: FilterPresenter,
) : Function2<FilterPromotionName, Boolean, Unit> {

    override fun invoke(promotion: FilterPromotionName, checked: Boolean) {
        val filterName = promotion.value
        // Only switching a promotion on gives the haptic tick; unchecking still reaches the
        // presenter.
        if (checked) {
            tracker.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        filterComponent.setPromotionChecked(filterName, checked)
    }
}
