package telvidex

import androidx.compose.runtime.k0_2
import s0.a_2

suspend fun TelviDexEffect(
    listState: a_2,
    viewModel: ProductDetailsPresenter,
    visible: k0_2<*>
) {
    // Only when visible is true does listState.a(0) run, and it runs before refresh.
    if (visible.value as Boolean) {
        listState.a(0)
        viewModel.refresh()
    }
}
