/*
 * Suspends until the repository's loadingState becomes true. It does this by collecting the state
 * through a flow that drops every false value, then taking the first value that gets through.
 */
package app.telnotia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Ожидание завершения загрузки данных.
 */
internal class WaitForLoadingContinuation(
    private val repository: RedirectionConfigRepository,
) {

    suspend fun invokeSuspend(): Boolean {

        // StateFlow delivers its current value first, so this returns at once if loading has
        // already ended. first() then stops the collection, so the result is always true.
        return FilteredLoadingFlow(loadingState = repository.loadingState)
            .first()
    }

    /**
     * Флоу, пропускающий только значение завершённой загрузки.
     */
    private class FilteredLoadingFlow(
        private val loadingState: MutableStateFlow<Boolean>,
    ) : Flow<Boolean> {

        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) = loadingState
            .collect(LoadingFilterCollector(collector = collector))

        private class LoadingFilterCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) = when {
                // False values are swallowed, which keeps first() suspended until a true value
                // arrives.
                value -> collector.emit(value)
                else -> Unit
            }
        }
    }
}
