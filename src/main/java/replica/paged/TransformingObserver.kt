/*
 * Maps a paged observer's data through a transform function and passes the loading status, state
 * errors and loading-error events through unchanged. Two jobs launched in the caller's scope do
 * the work: one rewrites each state and the other re-emits the error events. cancelObserving stops
 * both jobs and the wrapped observer. The last transform is cached by identity, so data that has
 * not changed is not transformed again.
 */
package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.paged.PagedLoadable
import me.brabebex.replica.paged.PagedReplicaObserver

class TransformingObserver<out T : Any, out R : Any>(
        coroutineScope: CoroutineScope,
        private val originalObserver: PagedReplicaObserver<T>,
        private val transform: (T) -> R
) : PagedReplicaObserver<R> {

    private val mutableState = MutableStateFlow(PagedLoadable<R>())
    override val stateFlow = mutableState.asStateFlow()

    /**
     * With no replay or buffer, an error emitted while nobody collects loadingErrorFlow is
     * dropped. Otherwise emit waits for the collectors, which holds back the forwarding job.
     */
    private val mutableEvents = MutableSharedFlow<LoadingError>()
    override val loadingErrorFlow = mutableEvents.asSharedFlow()

    private var stateJob: Job? = null
    private var eventJob: Job? = null

    init {
        if (coroutineScope.isActive) {
            // Last transformation, reused while the original data stays the same
            var lastTransformResult: TransformResult<T, R>? = null

            stateJob = originalObserver.stateFlow
                    .onEach { state ->
                        val data = state.data
                        // Reuse checks reference equality. The same data instance, for example
                        // when only loadingStatus changed, reuses the cached result or cached
                        // failure. A new object with equal content is transformed again.
                        val transformResult = lastTransformResult?.takeIf { it.value === data }
                                ?: try {
                                    // Null data gives a null result without calling transform.
                                    TransformResult(data, data?.let(transform), null)
                                } catch (e: Exception) {
                                    // A failing transform gives null data in the output state. The
                                    // state's error field still carries only the source error.
                                    TransformResult(data, null, e)
                                }
                        lastTransformResult = transformResult
                        mutableState.value = PagedLoadable(
                                loadingStatus = state.loadingStatus,
                                data = transformResult.result,
                                error = state.error
                        )
                    }
                    .launchIn(coroutineScope)

            eventJob = originalObserver.loadingErrorFlow
                    .onEach { mutableEvents.emit(it) }
                    .launchIn(coroutineScope)
        }
    }

    /**
     * Nulling both job fields lets a repeated call skip the jobs that are already cancelled.
     */
    override fun cancelObserving() {
        originalObserver.cancelObserving()
        stateJob?.cancel()
        stateJob = null
        eventJob?.cancel()
        eventJob = null
    }
}
