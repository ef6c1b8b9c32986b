/*
 * Copies the view model's hasOrders result into a shared visibility state each time run is called.
 */
package app.order.ui2

import androidx.compose.runtime.MutableState
import app.orders.OrderContent

class LoadedFlagEffect(
    private val viewModel: OrderContent,
    private val visibleState: MutableState<Boolean>
) {

    fun run() {
        visibleState.value = viewModel.hasOrders()
    }
}
