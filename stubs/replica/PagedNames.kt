// Joins the names that the favourites repository (package app.catalog.favorites) gives to the paged
// side of the data-replica caching library (stand-in under stubs/me/brabebex/replica), imported
// from package replica: ReplicaBuilder is a PagedFetcher; applyOptimistic, commit and rollback
// begin, commit and roll back an optimistic update of the loaded pages; removeFromPages changes the
// loaded pages; refresh with a policy invalidates.
package replica

import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedPhysicalReplica
import me.brabebex.replica.paged.Page as PagedPage
import me.brabebex.replica.common.InvalidationMode

typealias ReplicaBuilder<I, P> = PagedFetcher<I, P>

suspend fun <I : Any, P : PagedPage<I>> PagedPhysicalReplica<I, P>.applyOptimistic(update: OptimisticUpdate<List<P>>) =
    beginOptimisticUpdate(PagesUpdate(update))

suspend fun <I : Any, P : PagedPage<I>> PagedPhysicalReplica<I, P>.commit(update: OptimisticUpdate<List<P>>) =
    commitOptimisticUpdate(PagesUpdate(update))

suspend fun <I : Any, P : PagedPage<I>> PagedPhysicalReplica<I, P>.rollback(update: OptimisticUpdate<List<P>>) =
    rollbackOptimisticUpdate(PagesUpdate(update))

suspend fun <I : Any, P : PagedPage<I>> PagedPhysicalReplica<I, P>.removeFromPages(transform: (List<P>) -> List<P>) =
    mutateData { it.withPages(transform(it.pages)) }

suspend fun PagedPhysicalReplica<*, *>.refresh(refreshPolicy: InvalidationMode) = invalidate(refreshPolicy)

/** An update of the pages as an update of the paged data; equal while it wraps the same update. */
private data class PagesUpdate<I : Any, P : PagedPage<I>>(
    val update: OptimisticUpdate<List<P>>,
) : OptimisticUpdate<PagedData<I, P>> {
    override fun apply(data: PagedData<I, P>): PagedData<I, P> = data.withPages(update.apply(data.pages))
}
