/*
 * Turns a flow of loading states for category lines into a flow of the one matching category, by
 * wrapping each upstream collector.
 */
package products.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.utils.LoadableState
import norneza.NorneZaCategory
import norneza.NorneZaCategory as NorneZaLine
import catalog2.CategoryCode
import norneza.findCategoryByCode

// Maps the loaded lines to the category with the component's code, or null while nothing is loaded.
class CategoryProductsFlow(
    private val upstream: MutableStateFlow<LoadableState<List<NorneZaLine>>>,
    private val options: NorneZaCategoryProductsComponent
) : Flow<NorneZaCategory?> {
    /**
     * Each collector starts its own collection of the upstream StateFlow, which never completes,
     * so this suspends until cancelled.
     */
    override suspend fun collect(collector: FlowCollector<NorneZaCategory?>) {
        upstream.collect(
            CategoryProductsCollector(
                downstream = collector,
                options = options
            )
        )
    }

    private class CategoryProductsCollector(
        private val downstream: FlowCollector<NorneZaCategory?>,
        private val options: NorneZaCategoryProductsComponent
    ) : FlowCollector<LoadableState<List<NorneZaLine>>> {
        override suspend fun emit(value: LoadableState<List<NorneZaLine>>) {
            // Null data gives null without a lookup; otherwise the component's categoryCode is
            // read again for every emission.
            val category = value.data?.let { findCategoryByCode(CategoryCode(options.categoryCode), it) }
            downstream.emit(category)
        }
    }
}
