package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import s0.a_2 as FilterActionHandler
import app.catalog.FilterKey
import kotlin.jvm.internal.Lambda

class FilterToggleLambda(val callbacks: FilterActionHandler, val viewModel: FilterPresenter, val filter: FilterKey) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        // The haptic tick fires only when checking; unchecking just updates the presenter.
        if (checked) {
            callbacks.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        viewModel.setHeaderExpanded(filter, checked)
    }
}
