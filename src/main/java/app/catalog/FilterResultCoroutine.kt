/*
 * Turns a filter load result into the loadable state shown on screen, using the error count shared
 * with the component's error collector. A result with neither an error code nor an error clears
 * that count.
 */
package app.catalog

import kotlinx.coroutines.flow.MutableStateFlow

class FilterResultCoroutine(
    private val resultState: MutableStateFlow<LoadableState<FilterInfo>>,
    private val component: RealFilterMainComponent,
) : suspend (AsyncResult<FilterInfo>) -> Unit {
    override suspend fun invoke(result: AsyncResult<FilterInfo>) {
        val result2 = AsyncResults.toLoadableState(result)

        val errorCode = result2.errorCode
        val error = result2.error

        if (errorCode == null && error == null) {
            component.errorCount = 0
        }
        // The first errors are hidden and shown as loading while the filters are reset
        val showError = component.errorCount < 2 && error != null
        // For example, with count 1 an error gives loading true, data null and error null; at
        // count 2 the error passes through unchanged.
        val newError = if (showError) null else error

        val result3 = result2.copy(
            loading = result2.loading || showError,
            data = if (showError) null else result2.data,
            error = newError,
        )

        resultState.value = result3
    }
}
