package app.catalog.home

import app.ui.utils.LoadableState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import norneza.DiorCategory
import norneza.DiorCategoryWithLinesInfo

// Emits the category of the currently loaded data, or null while nothing is loaded.
internal class MappedLinesFlow(
    private val upstream: StateFlow<LoadableState<DiorCategoryWithLinesInfo>>
) : Flow<DiorCategory?> {
    override suspend fun collect(collector: FlowCollector<DiorCategory?>) {
        // Emits once per upstream value, nulls included; since upstream is a StateFlow, this
        // collection never completes on its own.
        upstream.collect { state ->
            collector.emit(state.data?.category)
        }
    }
}
