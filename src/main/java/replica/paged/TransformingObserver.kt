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
import replica.common.ReplicaEvent
import replica.paging.Observer
import replica.paging.ReplicaState

/**
 * Maps the original data through transform and passes fetch state, error and events through
 * unchanged.
 */
class TransformingObserver<out T, out R>(
        coroutineScope: CoroutineScope,
        private val originalObserver: Observer<T>,
        private val transform: (T) -> R
) : Observer<R> {

    private val mutableState = MutableStateFlow(ReplicaState<R>())
    override val state = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<ReplicaEvent>()
    override val events = mutableEvents.asSharedFlow()

    private var stateJob: Job? = null
    private var eventJob: Job? = null

    init {
        // If the scope is already inactive, nothing is collected and state keeps its initial
        // value.
        if (coroutineScope.isActive) {
            // Last transformation, reused while the original data stays the same
            var lastTransformResult: TransformResult<T, R>? = null

            stateJob = originalObserver.state
                    .onEach { state ->
                        val data = state.data
                        // Reuse is by identity (===), so an equal but newly built data instance is
                        // transformed again.
                        val transformResult = lastTransformResult?.takeIf { it.value === data }
                                ?: try {
                                    // Null data stays null, and transform is not called for it.
                                    TransformResult(data, data?.let(transform), null)
                                } catch (e: Exception) {
                                    // A throwing transform gives null data. The published error
                                    // still comes from the original state.
                                    TransformResult(data, null, e)
                                }
                        lastTransformResult = transformResult
                        mutableState.value = ReplicaState(
                                state = state.state,
                                data = transformResult.result,
                                error = state.error
                        )
                    }
                    .launchIn(coroutineScope)

            eventJob = originalObserver.events
                    .onEach { mutableEvents.emit(it) }
                    .launchIn(coroutineScope)
        }
    }

    override fun dispose() {
        originalObserver.dispose()
        stateJob?.cancel()
        stateJob = null
        eventJob?.cancel()
        eventJob = null
    }
}
