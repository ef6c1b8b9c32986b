// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): paged replicas, which load a first page and then the next pages on request.
package me.brabebex.replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.common.CombinedLoadingError
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.common.ObservingState
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.common.applyTo
import kotlin.time.Duration

interface Page<out I> {
    val items: List<I>
    val hasNextPage: Boolean
}

/** The pages loaded so far; with an id extractor, an item repeated on a later page shows once. */
class PagedData<out I, out P : Page<I>>(
    val pages: List<P>,
    private val idExtractor: ((@UnsafeVariance I) -> Any)? = null,
) {
    val items: List<I> by lazy {
        val all = pages.flatMap { it.items }
        if (idExtractor == null) all else all.distinctBy(idExtractor)
    }
    val hasNextPage: Boolean get() = pages.lastOrNull()?.hasNextPage ?: false

    fun withPage(page: @UnsafeVariance P): PagedData<I, P> = PagedData(pages + page, idExtractor)

    /** The same data with [pages] in place of the loaded ones. */
    fun withPages(pages: List<@UnsafeVariance P>): PagedData<I, P> = PagedData(pages, idExtractor)
}

interface PagedFetcher<I : Any, P : Page<I>> {
    suspend fun fetchFirstPage(): P
    suspend fun fetchNextPage(currentData: PagedData<I, P>): P
}

/** [staleTime]: how long loaded pages stay fresh; [clearTime]: how long they stay unobserved. */
data class PagedReplicaSettings(
    val staleTime: Duration? = null,
    val clearTime: Duration? = null,
)

enum class PagedLoadingStatus { None, LoadingFirstPage, LoadingNextPage }

data class PagedLoadable<out T : Any>(
    val loadingStatus: PagedLoadingStatus = PagedLoadingStatus.None,
    val data: T? = null,
    val error: CombinedLoadingError? = null,
)

data class PagedReplicaData<I : Any, P : Page<I>>(
    val value: PagedData<I, P>,
    val isFresh: Boolean,
    val changingTime: Long,
    val optimisticUpdates: List<OptimisticUpdate<PagedData<I, P>>> = emptyList(),
) {
    val valueWithOptimisticUpdates: PagedData<I, P> get() = optimisticUpdates.applyTo(value)
}

data class PagedReplicaState<I : Any, P : Page<I>>(
    val loadingStatus: PagedLoadingStatus = PagedLoadingStatus.None,
    val data: PagedReplicaData<I, P>? = null,
    val error: LoadingError? = null,
    val observingState: ObservingState = ObservingState(),
) {
    val hasFreshData: Boolean get() = data?.isFresh == true

    fun toLoadable(): PagedLoadable<PagedData<I, P>> = PagedLoadable(
        loadingStatus = loadingStatus,
        data = data?.valueWithOptimisticUpdates,
        error = error?.let { CombinedLoadingError(it) },
    )
}

interface PagedReplicaObserver<out T : Any> {
    val stateFlow: StateFlow<PagedLoadable<T>>
    val loadingErrorFlow: Flow<LoadingError>
    fun cancelObserving()
}

interface PagedReplica<out T : Any> {
    fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): PagedReplicaObserver<T>
    fun refresh()
    fun revalidate()
    fun loadNext()
}

interface PagedPhysicalReplica<I : Any, P : Page<I>> : PagedReplica<PagedData<I, P>> {
    val name: String
    val settings: PagedReplicaSettings
    val tags: Set<ReplicaTag>
    val coroutineScope: CoroutineScope
    val stateFlow: StateFlow<PagedReplicaState<I, P>>

    suspend fun setData(data: PagedData<I, P>)
    suspend fun mutateData(transform: (PagedData<I, P>) -> PagedData<I, P>)
    suspend fun invalidate(mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers)
    fun cancel()
    suspend fun clear()
    suspend fun clearError()
    suspend fun beginOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>)
    suspend fun commitOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>)
    suspend fun rollbackOptimisticUpdate(update: OptimisticUpdate<PagedData<I, P>>)
}

val <I : Any, P : Page<I>> PagedPhysicalReplica<I, P>.currentState: PagedReplicaState<I, P> get() = stateFlow.value
