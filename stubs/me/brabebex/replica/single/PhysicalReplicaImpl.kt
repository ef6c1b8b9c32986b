// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the replica that holds data, loads it on demand and keeps it fresh.
package me.brabebex.replica.single

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag

internal class PhysicalReplicaImpl<T : Any>(
    override val name: String,
    override val settings: ReplicaSettings,
    override val tags: Set<ReplicaTag>,
    override val coroutineScope: CoroutineScope,
    private val storage: ReplicaStorage<T>?,
    private val fetcher: Fetcher<T>,
) : PhysicalReplica<T> {

    private val state = MutableStateFlow(ReplicaState<T>())
    override val stateFlow: StateFlow<ReplicaState<T>> = state.asStateFlow()

    private val events = MutableSharedFlow<ReplicaEvent<T>>(extraBufferCapacity = 1000)
    override val eventFlow: Flow<ReplicaEvent<T>> = events.asSharedFlow()

    private val lock = Any()
    private var loading: Deferred<Result<T>>? = null

    /** Counts loads, so a cancelled load that ends late leaves the state of a newer one alone. */
    private var generation = 0L
    private var storageRead = storage == null
    private var staleJob: Job? = null
    private var clearJob: Job? = null

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
    ): ReplicaObserver<T> = ReplicaObserverImpl(this, observerCoroutineScope, observerActive)

    override fun refresh() {
        startLoading(skipIfFresh = false)
    }

    override fun revalidate() {
        startLoading(skipIfFresh = true)
    }

    override suspend fun getData(forceRefresh: Boolean): T {
        if (!forceRefresh) {
            state.value.data?.takeIf { it.isFresh }?.let { return it.valueWithOptimisticUpdates }
        }
        val deferred = startLoading(skipIfFresh = !forceRefresh)
            ?: return state.value.data!!.valueWithOptimisticUpdates
        deferred.await().getOrThrow()
        return state.value.data?.valueWithOptimisticUpdates ?: deferred.await().getOrThrow()
    }

    /** Starts loading unless a load runs already (then joins it) or, with [skipIfFresh], the data is fresh. */
    private fun startLoading(skipIfFresh: Boolean): Deferred<Result<T>>? = synchronized(lock) {
        loading?.takeIf { it.isActive }?.let { return it }
        if (skipIfFresh && state.value.hasFreshData) return null
        state.update { it.copy(loading = true) }
        val current = ++generation
        coroutineScope.async(start = CoroutineStart.LAZY) { load(current) }.also {
            loading = it
            it.start()
        }
    }

    private fun isCurrent(load: Long) = synchronized(lock) { load == generation }

    private suspend fun load(current: Long): Result<T> {
        events.tryEmit(ReplicaEvent.LoadingStarted)
        try {
            readStorageIfNeeded()
            val value = fetcher.fetch()
            setFetchedData(value)
            events.tryEmit(ReplicaEvent.Loaded(value))
            storage?.write(value)
            return Result.success(value)
        } catch (e: CancellationException) {
            if (isCurrent(current)) state.update { it.copy(loading = false) }
            events.tryEmit(ReplicaEvent.Canceled)
            throw e
        } catch (e: Exception) {
            val error = LoadingError(e)
            state.update { it.copy(loading = false, error = error) }
            events.tryEmit(ReplicaEvent.Error(error))
            return Result.failure(e)
        }
    }

    private suspend fun readStorageIfNeeded() {
        if (storageRead) return
        storageRead = true
        val stored = storage?.read() ?: return
        state.update {
            if (it.data != null) it
            else it.copy(data = ReplicaData(stored, isFresh = false, changingTime = now()))
        }
    }

    private fun setFetchedData(value: T) {
        state.update {
            it.copy(
                loading = false,
                error = null,
                data = ReplicaData(
                    value = value,
                    isFresh = settings.staleTime?.isPositive() ?: true,
                    changingTime = now(),
                    optimisticUpdates = it.data?.optimisticUpdates ?: emptyList(),
                ),
            )
        }
        scheduleStaleness()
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
        events.tryEmit(ReplicaEvent.BecameStale)
    }

    override suspend fun setData(data: T) {
        readStorageIfNeeded()
        state.update {
            it.copy(
                error = null,
                data = ReplicaData(
                    value = data,
                    isFresh = settings.staleTime?.isPositive() ?: true,
                    changingTime = now(),
                    optimisticUpdates = it.data?.optimisticUpdates ?: emptyList(),
                ),
            )
        }
        scheduleStaleness()
        storage?.write(data)
    }

    override suspend fun mutateData(transform: (T) -> T) {
        readStorageIfNeeded()
        var mutated: T? = null
        state.update { s ->
            val data = s.data ?: return@update s
            val value = transform(data.value)
            mutated = value
            s.copy(data = data.copy(value = value, changingTime = now()))
        }
        mutated?.let { storage?.write(it) }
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

    override suspend fun makeFresh() {
        state.update { s -> s.copy(data = s.data?.copy(isFresh = true)) }
        scheduleStaleness()
    }

    override fun cancel() {
        synchronized(lock) {
            loading?.takeIf { it.isActive }?.cancel()
            loading = null
        }
    }

    override suspend fun clear() = clear(removeFromStorage = true)

    private suspend fun clear(removeFromStorage: Boolean) {
        cancel()
        staleJob?.cancel()
        state.update { it.copy(loading = false, data = null, error = null) }
        if (removeFromStorage) storage?.remove()
        events.tryEmit(ReplicaEvent.Cleared)
    }

    override suspend fun clearError() {
        state.update { it.copy(error = null) }
    }

    override suspend fun beginOptimisticUpdate(update: OptimisticUpdate<T>) {
        state.update { s ->
            val data = s.data ?: return@update s
            s.copy(data = data.copy(optimisticUpdates = data.optimisticUpdates + update))
        }
    }

    override suspend fun commitOptimisticUpdate(update: OptimisticUpdate<T>) {
        var committed: T? = null
        state.update { s ->
            val data = s.data ?: return@update s
            if (update !in data.optimisticUpdates) return@update s
            val value = update.apply(data.value)
            committed = value
            s.copy(
                data = data.copy(
                    value = value,
                    changingTime = now(),
                    optimisticUpdates = data.optimisticUpdates - update,
                )
            )
        }
        committed?.let { storage?.write(it) }
    }

    override suspend fun rollbackOptimisticUpdate(update: OptimisticUpdate<T>) {
        state.update { s ->
            val data = s.data ?: return@update s
            s.copy(data = data.copy(optimisticUpdates = data.optimisticUpdates - update))
        }
    }

    /** Called by observers; the first active observer of stale or missing data starts a load. */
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
            if (!state.value.observingState.hasObservers) clear(removeFromStorage = false)
        }
    }

    private fun now(): Long = System.currentTimeMillis()
}
