package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import replica.core.ListObserver
import replica.core.ListReplica

/**
 * Exposes a keyed paged replica as a ListReplica by forwarding refresh, paging and observation.
 */
class PagedToNormalReplica<out T : Any>(
        private val originalPagedReplica: KeyedReplica<*, T>
) : ListReplica<T> {
    override fun refresh() = originalPagedReplica.refresh()

    override fun loadNextPage() = originalPagedReplica.loadNextPage()

    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: MutableStateFlow<Boolean>): ListObserver<T> = originalPagedReplica
            .observe(observerCoroutineScope, observerActive)
            .let { NormalObserver(observerCoroutineScope, it) }

    /**
     * Fetching a single value is not supported and always throws.
     */
    override suspend fun fetchValue(forceRefresh: Boolean): T = throw UnsupportedOperationException()

}
