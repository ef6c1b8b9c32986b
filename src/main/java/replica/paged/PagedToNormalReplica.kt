/*
 * Lets a PagedReplica be used where a Replica is expected. Observation goes through
 * NormalObserver, and one-shot data reads are not offered.
 */
package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaObserver

/**
 * Exposes a paged replica as a plain replica by forwarding refresh, paging and observation.
 */
class PagedToNormalReplica<out T : Any>(
        private val originalPagedReplica: PagedReplica<T>
) : Replica<T> {
    override fun refresh() = originalPagedReplica.refresh()

    override fun revalidate() = originalPagedReplica.revalidate()

    /**
     * This is not part of Replica, so callers need the concrete type to request further pages.
     */
    fun loadNextPage() = originalPagedReplica.loadNext()

    /**
     * The paged observer and its NormalObserver share the caller's scope, so cancelling that scope
     * also stops the state-copying job.
     */
    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): ReplicaObserver<T> = originalPagedReplica
            .observe(observerCoroutineScope, observerActive)
            .let { NormalObserver(observerCoroutineScope, it) }

    /**
     * This always throws UnsupportedOperationException, whatever the value of forceRefresh, so
     * data is available only through observe.
     */
    override suspend fun getData(forceRefresh: Boolean): T = throw UnsupportedOperationException()

}
