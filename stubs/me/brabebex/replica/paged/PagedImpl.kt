// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the paged replica implementation and its observer.
package me.brabebex.replica.paged

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag

internal class PagedPhysicalReplicaImpl<I : Any, P : Page<I>>(
    override val name: String,
    override val settings: PagedReplicaSettings,
    override val tags: Set<ReplicaTag>,
    override val coroutineScope: CoroutineScope,
    private val idExtractor: ((I) -> Any)?,
    private val fetcher: PagedFetcher<I, P>,
) : PagedPhysicalReplica<I, P> {

    private val state = MutableStateFlow(PagedReplicaState<I, P>())
    override val stateFlow: StateFlow<PagedReplicaState<I, P>> = state.asStateFlow()

    internal val errors = MutableSharedFlow<LoadingError>(extraBufferCapacity = 100)

    private val lock = Any()
    private var loadingJob: Job? = null

    /** Counts loads, so a cancelled load that ends late leaves the state of a newer one alone. */
    private var generation = 0L
    private var staleJob: Job? = null
    private var clearJob: Job? = null

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
    ): PagedReplicaObserver<PagedData<I, P>> = PagedReplicaObserverImpl(this, observerCoroutineScope, observerActive)

    override fun refresh() = loadFirstPage(skipIfFresh = false)

    override fun revalidate() = loadFirstPage(skipIfFresh = true)

    private fun loadFirstPage(skipIfFresh: Boolean): Unit = synchronized(lock) {
        val running = loadingJob?.takeIf { it.isActive }
        if (running != null && state.value.loadingStatus == PagedLoadingStatus.LoadingFirstPage) return
        if (skipIfFresh && state.value.hasFreshData) return
        running?.cancel()
        state.update { it.copy(loadingStatus = PagedLoadingStatus.LoadingFirstPage) }
        val current = ++generation
        loadingJob = coroutineScope.launch {
            load(current) { PagedData(listOf(fetcher.fetchFirstPage()), idExtractor) }
        }
    }

    override fun loadNext(): Unit = synchronized(lock) {
        if (loadingJob?.isActive == true) return
        val data = state.value.data?.value ?: return
        if (!data.hasNextPage) return
        state.update { it.copy(loadingStatus = PagedLoadingStatus.LoadingNextPage) }
        val current = ++generation
        loadingJob = coroutineScope.launch {
            load(current) { data.withPage(fetcher.fetchNextPage(data)) }
        }
    }

    private fun isCurrent(load: Long) = synchronized(lock) { load == generation }

    private suspend fun load(current: Long, block: suspend () -> PagedData<I, P>) {
        try {
            val value = block()
            state.update {
                it.copy(
                    loadingStatus = PagedLoadingStatus.None,
                    error = null,
                    data = PagedReplicaData(
                        value = value,
                        isFresh = settings.staleTime?.isPositive() ?: true,
                        changingTime = System.currentTimeMillis(),
                        optimisticUpdates = it.data?.optimisticUpdates ?: emptyList(),
                    ),
                )
            }
            scheduleStaleness()
        } catch (e: CancellationException) {
            if (isCurrent(current)) state.update { it.copy(loadingStatus = PagedLoadingStatus.None) }
            throw e
        } catch (e: Exception) {
            val error = LoadingError(e)
            state.update { it.copy(loadingStatus = PagedLoadingStatus.None, error = error) }
            errors.tryEmit(error)
        }
    }

    private fun scheduleStaleness() {
        staleJob?.cancel()
        val staleTime = settings.staleTime ?: return
        if (!staleTime.isPositive()) return
        staleJob = coroutineScope.launch {
            delay(staleTime)
            makeStale()
        }
    }

    private fun makeStale() {
        state.update { s -> s.copy(data = s.data?.copy(isFresh = false)) }
    }

    override suspend fun setData(data: PagedData<I, P>) {
        state.update {
            it.copy(
                error = null,
                data = PagedReplicaData(
                    data,
                    isFresh = settings.staleTime?.isPositive() ?: true,
                    changingTime = System.currentTimeMillis(),
                    optimisticUpdates = it.data?.optimisticUpdates ?: emptyList(),
                ),
            )
        }
        scheduleStaleness()
    }

    override suspend fun mutateData(transform: (PagedData<I, P>) -> PagedData<I, P>) {
        state.update { s ->
            val data = s.data ?: return@update s
            s.copy(data = data.copy(value = transform(data.value), changingTime = System.currentTimeMillis()))
        }
    }

    override suspend fun invalidate(mode: InvalidationMode) {
        makeStale()
        val observing = state.value.observingState
        val refresh = when (mode) {
            InvalidationMode.DontRefresh -> false
            InvalidationMode.RefreshIfHasObservers -> observing.hasObservers
            InvalidationMode.RefreshIfHasActiveObservers -> observing.hasActiveObservers
            InvalidationMode.RefreshAlways -> true
        }
        if (refresh) {
            cancel()
            refresh()
        }
    }

    override fun cancel() {
        synchronized(lock) {
            loadingJob?.cancel()
            loadingJob = null
        }
    }

    override suspend fun clear() {
        cancel()
        staleJob?.cancel()
        state.update { it.copy(loadingStatus = PagedLoadingStatus.None, data = null, error = null) }
    }

    override suspend fun clearError() {
        state.update { it.copy(error = null) }
    }

    override suspend fun beginOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>) {
        state.update { s ->
            val data = s.data ?: return@update s
            s.copy(data = data.copy(optimisticUpdates = data.optimisticUpdates + update))
        }
    }

    override suspend fun commitOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>) {
        state.update { s ->
            val data = s.data ?: return@update s
            if (update !in data.optimisticUpdates) return@update s
            s.copy(
                data = data.copy(
                    value = update.apply(data.value),
                    changingTime = System.currentTimeMillis(),
                    optimisticUpdates = data.optimisticUpdates - update,
                )
            )
        }
    }

    override suspend fun rollbackOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>) {
        state.update { s ->
            val data = s.data ?: return@update s
            s.copy(data = data.copy(optimisticUpdates = data.optimisticUpdates - update))
        }
    }

    internal fun onObserverAdded(active: Boolean) {
        clearJob?.cancel()
        state.update {
            it.copy(
                observingState = it.observingState.copy(
                    observerCount = it.observingState.observerCount + 1,
                    activeObserverCount = it.observingState.activeObserverCount + if (active) 1 else 0,
                )
            )
        }
        if (active) revalidate()
    }

    internal fun onObserverActiveChanged(active: Boolean) {
        state.update {
            it.copy(
                observingState = it.observingState.copy(
                    activeObserverCount = it.observingState.activeObserverCount + if (active) 1 else -1,
                )
            )
        }
        if (active) revalidate()
    }

    internal fun onObserverRemoved(active: Boolean) {
        state.update {
            it.copy(
                observingState = it.observingState.copy(
                    observerCount = it.observingState.observerCount - 1,
                    activeObserverCount = it.observingState.activeObserverCount - if (active) 1 else 0,
                )
            )
        }
        val clearTime = settings.clearTime ?: return
        if (state.value.observingState.hasObservers) return
        clearJob?.cancel()
        clearJob = coroutineScope.launch {
            delay(clearTime)
            if (!state.value.observingState.hasObservers) clear()
        }
    }
}

internal class PagedReplicaObserverImpl<I : Any, P : Page<I>>(
    private val replica: PagedPhysicalReplicaImpl<I, P>,
    coroutineScope: CoroutineScope,
    private val observerActive: StateFlow<Boolean>,
) : PagedReplicaObserver<PagedData<I, P>> {

    private val state = MutableStateFlow(replica.stateFlow.value.toLoadable())
    override val stateFlow: StateFlow<PagedLoadable<PagedData<I, P>>> = state.asStateFlow()

    private val errors = MutableSharedFlow<LoadingError>(extraBufferCapacity = 100)
    override val loadingErrorFlow: Flow<LoadingError> = errors.asSharedFlow()

    private var jobs: List<Job> = emptyList()
    private var registered = false
    private var active = false

    init {
        if (coroutineScope.isActive) {
            registered = true
            active = observerActive.value
            replica.onObserverAdded(active)
            jobs = listOf(
                replica.stateFlow.onEach { state.value = it.toLoadable() }.launchIn(coroutineScope),
                replica.errors.onEach { if (observerActive.value) errors.emit(it) }.launchIn(coroutineScope),
                observerActive.onEach { setActive(it) }.launchIn(coroutineScope),
            )
            jobs.first().invokeOnCompletion { cancelObserving() }
        }
    }

    private fun setActive(value: Boolean) {
        synchronized(this) {
            if (!registered || value == active) return
            active = value
        }
        replica.onObserverActiveChanged(value)
    }

    override fun cancelObserving() {
        val wasActive = synchronized(this) {
            if (!registered) return
            registered = false
            active
        }
        jobs.forEach { it.cancel() }
        replica.onObserverRemoved(wasActive)
    }
}
