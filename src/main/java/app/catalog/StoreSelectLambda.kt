package app.catalog

import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import s0.a_2 as FilterActionHandler
import filter.FilterStore as StoreFilter
import kotlin.jvm.internal.Lambda

class StoreSelectLambda(val callbacks: FilterActionHandler, val viewModel: FilterPresenter, val store: StoreFilter) :
    Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        // The haptic tick fires only on selection; the store is toggled either way.
        if (selected) {
            callbacks.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        viewModel.toggleStore(store.code.code)
    }
}
