/*
 * Collecting this flow collects the state flow through NonNullCategoryCollector, which forwards
 * only the data of states that have it. Since a StateFlow never completes, collection lasts until
 * the collecting coroutine is cancelled.
 */
package app.categoryinfo

import app.ui.utils.LoadableState
import catalog.category.CategoryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits the loaded [CategoryInfo] of each state, skipping states without data.
 */
internal class NonNullCategoryFlow : Flow<CategoryInfo> {
    private val `$this$filterNotNull`: StateFlow<LoadableState<CategoryInfo?>>

    constructor(stateflow: StateFlow<LoadableState<CategoryInfo?>>) : super() {
        this.`$this$filterNotNull` = stateflow
    }

    override suspend fun collect(collector: FlowCollector<CategoryInfo>) {
        `$this$filterNotNull`.collect(NonNullCategoryCollector<CategoryInfo>(collector))
    }
}

internal class NonNullCategoryCollector<T>(
    private val downstream: FlowCollector<CategoryInfo>
) : FlowCollector<LoadableState<CategoryInfo?>> {
    override suspend fun emit(value: LoadableState<CategoryInfo?>) {
        val data = value.data
        // States with null data are dropped, so nothing is emitted before the first loaded state.
        if (data != null) {
            downstream.emit(data)
        }
    }
}
