package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import replica.core.ListObserver
import replica.core.ListState
import replica.paging.FetchState
import replica.paging.Observer

/**
 * Reduces the original observer's state to a ListState with a first-page loading flag, data and
 * error.
 */
internal class NormalObserver<out T>(
        coroutineScope: CoroutineScope,
        private val originalObserver: Observer<T>
) : ListObserver<T> {

    private val activeState = MutableStateFlow(ListState<T>())
    override val state = activeState.asStateFlow()

    /**
     * Events are shared directly, so no collection job exists for them.
     */
    override val events = originalObserver.events
    private var stateJob: Job? = null

    init {
        if (coroutineScope.isActive) {
            stateJob = originalObserver.state
                    .onEach {
                        activeState.value = ListState(
                                isFirstPageLoading = it.state == FetchState.LoadingFirstPage,
                                data = it.data,
                                error = it.error
                        )
                    }
                    .launchIn(coroutineScope)
        }
    }

    override fun dispose() {
        originalObserver.dispose()
        stateJob?.cancel()
        stateJob = null
    }
}
