/*
 * Converts a Loadable search result into a LoadableState and writes it to output. While the
 * component's shared retryCount is below 2, an error message is shown as still loading. retryCount
 * is reset to 0 whenever there is no error, and collect never increments it.
 */
package app.search.ui

import app.ui.utils.LoadableState
import app.ui.utils.toResult
import kotlinx.coroutines.flow.MutableStateFlow
import me.brabebex.replica.single.Loadable
import search2.SearchResult

class SearchResultStateCollector2(
    private val data: Loadable<SearchResult>,
    private val output: MutableStateFlow<LoadableState<SearchResult>>,
    private val component: RealSearchResultComponent,
) {
    fun collect() {
        val results = data.toResult()
        val hasCriticalError = results.errorIconRes != null || results.errorMessage != null

        if (!hasCriticalError) {
            component.retryCount = 0
        }

        // Example: retryCount 1 with an errorMessage gives loading true and null data and
        // errorMessage; at retryCount 2 the error is shown.
        val shouldRetry = component.retryCount < 2 && results.errorMessage != null

        val newState = results.copy(
            loading = results.loading || shouldRetry,
            data = if (shouldRetry) null else results.data,
            errorMessage = if (shouldRetry) null else results.errorMessage
        )

        output.value = newState
    }
}
