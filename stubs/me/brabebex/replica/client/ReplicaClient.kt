// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the client that creates replicas and invalidates them together.
package me.brabebex.replica.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedPhysicalReplicaImpl
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplicaImpl
import me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
import me.brabebex.replica.paged.Page
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedPhysicalReplica
import me.brabebex.replica.paged.PagedPhysicalReplicaImpl
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.PhysicalReplicaImpl
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.ReplicaStorage

/** Runs once for a new paged replica, for instance to watch it. */
fun interface PagedReplicaBehaviour<I : Any, P : Page<I>> {
    fun setup(replica: PagedPhysicalReplica<I, P>)
}

interface ReplicaClient {
    val coroutineScope: CoroutineScope

    fun <T : Any> createReplica(
        name: String,
        settings: ReplicaSettings,
        tags: Set<ReplicaTag> = emptySet(),
        storage: ReplicaStorage<T>? = null,
        fetcher: Fetcher<T>,
    ): PhysicalReplica<T>

    fun <K : Any, T : Any> createKeyedReplica(
        name: String,
        childName: (K) -> String,
        settings: KeyedReplicaSettings<K> = KeyedReplicaSettings(),
        childSettings: (K) -> ReplicaSettings,
        tags: Set<ReplicaTag> = emptySet(),
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T>

    fun <I : Any, P : Page<I>> createPagedReplica(
        name: String,
        settings: PagedReplicaSettings,
        tags: Set<ReplicaTag> = emptySet(),
        idExtractor: ((I) -> Any)? = null,
        behaviours: List<PagedReplicaBehaviour<I, P>> = emptyList(),
        fetcher: PagedFetcher<I, P>,
    ): PagedPhysicalReplica<I, P>

    /** Creates a keyed paged replica. */
    fun <K : Any, I : Any, P : Page<I>> createSollaRixReplica(
        name: String,
        childName: (K) -> String,
        settings: KeyedPagedReplicaSettings = KeyedPagedReplicaSettings(),
        childSettings: (K) -> PagedReplicaSettings,
        tags: Set<ReplicaTag> = emptySet(),
        idExtractor: ((I) -> Any)? = null,
        fetcher: KeyedPagedFetcher<K, I, P>,
    ): KeyedPagedPhysicalReplica<K, I, P>

    /** Runs [action] on every single replica, the children of keyed ones included. */
    suspend fun onEachReplica(action: suspend PhysicalReplica<*>.() -> Unit)

    /** Runs [action] on every paged replica, the children of keyed ones included. */
    suspend fun onEachPagedReplica(action: suspend PagedPhysicalReplica<*, *>.() -> Unit)
}

/** A client whose replicas load in [coroutineScope] (by default a main-thread scope of its own). */
fun ReplicaClient(
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
): ReplicaClient = ReplicaClientImpl(coroutineScope)

suspend fun ReplicaClient.invalidateAll(mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers) {
    onEachReplica { invalidate(mode) }
    onEachPagedReplica { invalidate(mode) }
}

suspend fun ReplicaClient.invalidateByTag(
    tag: ReplicaTag,
    mode: InvalidationMode = InvalidationMode.RefreshIfHasObservers,
) {
    onEachReplica { if (tag in tags) invalidate(mode) }
    onEachPagedReplica { if (tag in tags) invalidate(mode) }
}

internal class ReplicaClientImpl(override val coroutineScope: CoroutineScope) : ReplicaClient {
    private val singles = mutableListOf<PhysicalReplica<*>>()
    private val keyed = mutableListOf<KeyedPhysicalReplica<*, *>>()
    private val paged = mutableListOf<PagedPhysicalReplica<*, *>>()
    private val keyedPaged = mutableListOf<KeyedPagedPhysicalReplica<*, *, *>>()

    private fun childScope() =
        CoroutineScope(coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext[Job]))

    override fun <T : Any> createReplica(
        name: String,
        settings: ReplicaSettings,
        tags: Set<ReplicaTag>,
        storage: ReplicaStorage<T>?,
        fetcher: Fetcher<T>,
    ): PhysicalReplica<T> = PhysicalReplicaImpl(name, settings, tags, childScope(), storage, fetcher)
        .also { synchronized(this) { singles += it } }

    override fun <K : Any, T : Any> createKeyedReplica(
        name: String,
        childName: (K) -> String,
        settings: KeyedReplicaSettings<K>,
        childSettings: (K) -> ReplicaSettings,
        tags: Set<ReplicaTag>,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = KeyedPhysicalReplicaImpl<K, T>(name, settings, tags, childScope()) { scope, key ->
        PhysicalReplicaImpl(childName(key), childSettings(key), tags, scope, null) { fetcher.fetch(key) }
    }.also { synchronized(this) { keyed += it } }

    override fun <I : Any, P : Page<I>> createPagedReplica(
        name: String,
        settings: PagedReplicaSettings,
        tags: Set<ReplicaTag>,
        idExtractor: ((I) -> Any)?,
        behaviours: List<PagedReplicaBehaviour<I, P>>,
        fetcher: PagedFetcher<I, P>,
    ): PagedPhysicalReplica<I, P> = PagedPhysicalReplicaImpl(name, settings, tags, childScope(), idExtractor, fetcher)
        .also { replica ->
            synchronized(this) { paged += replica }
            behaviours.forEach { it.setup(replica) }
        }

    override fun <K : Any, I : Any, P : Page<I>> createSollaRixReplica(
        name: String,
        childName: (K) -> String,
        settings: KeyedPagedReplicaSettings,
        childSettings: (K) -> PagedReplicaSettings,
        tags: Set<ReplicaTag>,
        idExtractor: ((I) -> Any)?,
        fetcher: KeyedPagedFetcher<K, I, P>,
    ): KeyedPagedPhysicalReplica<K, I, P> = KeyedPagedPhysicalReplicaImpl<K, I, P>(name, settings, tags, childScope()) { scope, key ->
        PagedPhysicalReplicaImpl(
            childName(key), childSettings(key), tags, scope, idExtractor,
            object : PagedFetcher<I, P> {
                override suspend fun fetchFirstPage(): P = fetcher.fetchFirstPage(key)
                override suspend fun fetchNextPage(currentData: me.brabebex.replica.paged.PagedData<I, P>): P =
                    fetcher.fetchNextPage(key, currentData)
            },
        )
    }.also { synchronized(this) { keyedPaged += it } }

    override suspend fun onEachReplica(action: suspend PhysicalReplica<*>.() -> Unit) {
        val (singles, keyed) = synchronized(this) { singles.toList() to keyed.toList() }
        singles.forEach { it.action() }
        keyed.forEach { replica -> replica.onEachReplica { action() } }
    }

    override suspend fun onEachPagedReplica(action: suspend PagedPhysicalReplica<*, *>.() -> Unit) {
        val (paged, keyedPaged) = synchronized(this) { paged.toList() to keyedPaged.toList() }
        paged.forEach { it.action() }
        keyedPaged.forEach { replica -> replica.onEachPagedReplica { action() } }
    }
}
