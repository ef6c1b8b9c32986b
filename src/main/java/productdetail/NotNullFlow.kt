/*
 * Turns a loadable product-details state flow into a plain flow of ProductDetails that skips every
 * state whose data is null, so collectors see only loaded details.
 */
package productdetail

import app.ui.utils.LoadableState
import app.product3.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class NotNullFlow(val source: StateFlow<LoadableState<ProductDetails>>) : Flow<ProductDetails> {
    override suspend fun collect(collector: FlowCollector<ProductDetails>) {
        // A StateFlow never completes, so this collection runs until the caller cancels it.
        source.collect(NotNullCollector(collector))
    }

    // Passes on only the states that already carry data
    class NotNullCollector<T>(val target: FlowCollector<T>) : FlowCollector<LoadableState<T>> {
        override suspend fun emit(value: LoadableState<T>) {
            val data = value.data
            if (data != null) {
                target.emit(data)
            }
        }
    }
}
