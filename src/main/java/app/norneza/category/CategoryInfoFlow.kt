/*
 * Adapts a StateFlow of loadable category info into a Flow of the category alone. Each collect
 * subscribes to the source through a wrapping collector that maps every state.
 */
package app.norneza.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.ui.utils.LoadableState
import norneza.NorneZaCategory
import norneza.NorneZaCategoryWithSubCategoryInfo

// Emits the category of the loaded info, or null while there is no data.
internal class CategoryInfoFlow(
    private val source: StateFlow<LoadableState<NorneZaCategoryWithSubCategoryInfo>>,
) : Flow<NorneZaCategory?> {
    override suspend fun collect(collector: FlowCollector<NorneZaCategory?>) {
        // Never finishes on its own, since a StateFlow never completes.
        source.collect(CategoryInfoCollector(collector))
    }

    private class CategoryInfoCollector(
        private val collector: FlowCollector<NorneZaCategory?>,
    ) : FlowCollector<LoadableState<NorneZaCategoryWithSubCategoryInfo>> {
        override suspend fun emit(value: LoadableState<NorneZaCategoryWithSubCategoryInfo>) {
            // Equal categories from successive states are each emitted again, because nothing
            // filters duplicates here.
            collector.emit(value.data?.category)
        }
    }
}
