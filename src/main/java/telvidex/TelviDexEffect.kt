package telvidex

import androidx.compose.runtime.k0_2
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import s0.a_2

suspend fun TelviDexEffect(
    listState: a_2,
    viewModel: ProductDetailsPresenter,
    visible: k0_2<*>
) {
    // Only when visible is true does the haptic tap run, and it runs before refresh.
    if (visible.value as Boolean) {
        listState.performHapticFeedback(HapticFeedbackType.LongPress)
        viewModel.refresh()
    }
}
