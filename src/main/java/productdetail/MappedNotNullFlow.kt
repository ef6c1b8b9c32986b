/*
 * Exposes a product-details state flow as a flow of loaded details only, by wrapping each
 * collector in MappedNotNullCollector. Because the source is a state flow, collection never
 * completes on its own, and equal consecutive states are not emitted again.
 */
package productdetail

import app.product3.ProductDetails
import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class MappedNotNullFlow(
    private val state: MutableStateFlow<LoadableState<ProductDetails>>
) : Flow<ProductDetails> {
    
    override suspend fun collect(collector: FlowCollector<ProductDetails>) {
        state.collect(MappedNotNullCollector(collector))
    }
}
