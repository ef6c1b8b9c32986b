/*
 * Wraps a state flow of loadable payment state and passes on only the states whose data is
 * present, dropping those where data is null.
 */
package app.orders.ads

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import order_placement.PaymentState

class PaymentResultFlow(
    private val source: StateFlow<LoadableState<PaymentState>>,
) : Flow<LoadableState<PaymentState>> {

    override suspend fun collect(collector: FlowCollector<LoadableState<PaymentState>>) {
        source.collect {
            if (it.data != null) {
                collector.emit(it)
            }
        }
    }
}
