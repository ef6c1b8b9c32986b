// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): the client that creates replicas and invalidates them together.
package me.brabebex.replica.client

import app.replica.behaviour2.NetworkConnectionRevalidation
import app.replica.behaviour3.DoOnNetworkConnectivityChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
import me.brabebex.replica.network.NetworkConnectivityProvider
import me.brabebex.replica.paged.Page
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedPhysicalReplica
import me.brabebex.replica.paged.PagedPhysicalReplicaImpl
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.PhysicalReplicaImpl
import me.brabebex.replica.single.ReplicaBehaviour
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
        behaviours: List<ReplicaBehaviour<T>> = emptyList(),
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

    // The same factories under the names and parameter names that the app's renamed code uses.

    fun <T : Any> createReplica(key: String, fetchingPolicy: ReplicaSettings, fetcher: Fetcher<T>): PhysicalReplica<T> =
        createReplica(name = key, settings = fetchingPolicy, fetcher = fetcher)

    fun <T : Any> createSingleReplica(name: String, policy: ReplicaSettings, fetcher: Fetcher<T>): PhysicalReplica<T> =
        createReplica(name = name, settings = policy, fetcher = fetcher)

    fun <T : Any> createCountStore(
        id: String,
        policy: ReplicaSettings,
        forbiddenContexts: Set<ReplicaTag>,
        fetcher: Fetcher<T>,
    ): PhysicalReplica<T> = createReplica(name = id, settings = policy, tags = forbiddenContexts, fetcher = fetcher)

    fun <T : Any> create(
        key: String,
        cachePolicy: ReplicaSettings,
        tags: Set<ReplicaTag> = emptySet(),
        fetcher: Fetcher<T>,
    ): PhysicalReplica<T> = createReplica(name = key, settings = cachePolicy, tags = tags, fetcher = fetcher)

    fun <K : Any, T : Any> createKeyedReplica(
        name: String,
        nameLabel: (K) -> String,
        storeConfig: KeyedReplicaSettings<K>,
        cachePolicyProvider: (K) -> ReplicaSettings,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = createKeyedReplica(
        name = name, childName = nameLabel, settings = storeConfig, childSettings = cachePolicyProvider, fetcher = fetcher,
    )

    fun <K : Any, T : Any> createReplica(
        name: String,
        toKey: (K) -> String,
        itemCountLimits: KeyedReplicaSettings<K>,
        policy: (K) -> ReplicaSettings,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = createKeyedReplica(
        name = name, childName = toKey, settings = itemCountLimits, childSettings = policy, fetcher = fetcher,
    )

    fun <K : Any, T : Any> createProductsStore(
        id: String,
        keyProvider: (K) -> String,
        cacheConfig: KeyedReplicaSettings<K>,
        cachePolicyProvider: (K) -> ReplicaSettings,
        forbiddenContexts: Set<ReplicaTag>,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = createKeyedReplica(
        name = id, childName = keyProvider, settings = cacheConfig, childSettings = cachePolicyProvider,
        tags = forbiddenContexts, fetcher = fetcher,
    )

    fun <K : Any, T : Any> adProductsStore(
        query: String,
        queryKey: (K) -> String,
        childPolicy: (K) -> ReplicaSettings,
        dependencies: Set<ReplicaTag>,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = createKeyedReplica(
        name = query, childName = queryKey, childSettings = childPolicy, tags = dependencies, fetcher = fetcher,
    )

    fun <I : Any, P : Page<I>> createReplica(
        name: String,
        settings: PagedReplicaSettings,
        tags: Set<ReplicaTag>,
        idExtractor: ((I) -> Any)?,
        behaviours: List<PagedReplicaBehaviour<I, P>>,
        fetcher: PagedFetcher<I, P>,
    ): PagedPhysicalReplica<I, P> = createPagedReplica(name, settings, tags, idExtractor, behaviours, fetcher)

    fun <I : Any, P : Page<I>> createListPageReplica(
        id: String,
        policy: PagedReplicaSettings,
        forbiddenContexts: Set<ReplicaTag>,
        getId: ((I) -> Any)?,
        predicates: List<PagedReplicaBehaviour<I, P>>,
        fetcher: PagedFetcher<I, P>,
    ): PagedPhysicalReplica<I, P> = createPagedReplica(id, policy, forbiddenContexts, getId, predicates, fetcher)

    fun <I : Any, P : Page<I>> paged(
        identity: String,
        cachePolicy: PagedReplicaSettings,
        keysProvider: Set<ReplicaTag>,
        identityProvider: ((I) -> Any)?,
        items: List<PagedReplicaBehaviour<I, P>>,
        fetcher: PagedFetcher<I, P>,
    ): PagedPhysicalReplica<I, P> = createPagedReplica(identity, cachePolicy, keysProvider, identityProvider, items, fetcher)

    fun <K : Any, I : Any, P : Page<I>> createPaged(
        query: String,
        queryKey: (K) -> String,
        settings: KeyedPagedReplicaSettings,
        childPolicy: (K) -> PagedReplicaSettings,
        dependencies: Set<ReplicaTag>,
        itemKey: ((I) -> Any)?,
        fetcher: KeyedPagedFetcher<K, I, P>,
    ): KeyedPagedPhysicalReplica<K, I, P> = createSollaRixReplica(
        name = query, childName = queryKey, settings = settings, childSettings = childPolicy,
        tags = dependencies, idExtractor = itemKey, fetcher = fetcher,
    )

    fun <K : Any, I : Any, P : Page<I>> create(
        cacheName: String,
        keyDescriber: (K) -> String,
        config: KeyedPagedReplicaSettings,
        cachePolicy: (K) -> PagedReplicaSettings,
        tags: Set<ReplicaTag>,
        identifier: ((I) -> Any)?,
        pageFetcher: KeyedPagedFetcher<K, I, P>,
    ): KeyedPagedPhysicalReplica<K, I, P> = createSollaRixReplica(
        name = cacheName, childName = keyDescriber, settings = config, childSettings = cachePolicy,
        tags = tags, idExtractor = identifier, fetcher = pageFetcher,
    )

    /** Invalidates the replicas tagged [tag]. */
    suspend fun refreshAll(mode: InvalidationMode, tag: ReplicaTag) = invalidateByTag(tag, mode)

    /** Runs [action] on every single replica, the children of keyed ones included. */
    suspend fun onEachReplica(action: suspend PhysicalReplica<*>.() -> Unit)

    /** Runs [action] on every paged replica, the children of keyed ones included. */
    suspend fun onEachPagedReplica(action: suspend PagedPhysicalReplica<*, *>.() -> Unit)
}

/**
 * A client whose replicas load in [coroutineScope] (by default a main-thread scope of its own).
 * With a [networkConnectivityProvider], replicas that active observers watch are revalidated
 * whenever the connection comes back (single ones through the tree's
 * DoOnNetworkConnectivityChanged behaviour).
 */
fun ReplicaClient(
    networkConnectivityProvider: NetworkConnectivityProvider? = null,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate),
): ReplicaClient = ReplicaClientImpl(coroutineScope, networkConnectivityProvider).also { client ->
    networkConnectivityProvider?.connectedFlow
        ?.drop(1)
        ?.filter { it }
        ?.onEach { client.onEachPagedReplica { if (stateFlow.value.observingState.hasActiveObservers) revalidate() } }
        ?.launchIn(coroutineScope)
}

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

internal class ReplicaClientImpl(
    override val coroutineScope: CoroutineScope,
    private val networkConnectivityProvider: NetworkConnectivityProvider?,
) : ReplicaClient {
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
        behaviours: List<ReplicaBehaviour<T>>,
        storage: ReplicaStorage<T>?,
        fetcher: Fetcher<T>,
    ): PhysicalReplica<T> {
        val scope = childScope()
        return PhysicalReplicaImpl(name, settings, tags, scope, storage, fetcher).also { replica ->
            synchronized(this) { singles += replica }
            (behaviours + networkBehaviours()).forEach { it.setup(scope, replica) }
        }
    }

    private fun <T : Any> networkBehaviours(): List<ReplicaBehaviour<T>> =
        listOfNotNull(networkConnectivityProvider?.let { DoOnNetworkConnectivityChanged(it, NetworkConnectionRevalidation) })

    override fun <K : Any, T : Any> createKeyedReplica(
        name: String,
        childName: (K) -> String,
        settings: KeyedReplicaSettings<K>,
        childSettings: (K) -> ReplicaSettings,
        tags: Set<ReplicaTag>,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = KeyedPhysicalReplicaImpl<K, T>(name, settings, tags, childScope()) { scope, key ->
        PhysicalReplicaImpl(childName(key), childSettings(key), tags, scope, null) { fetcher.fetch(key) }
            .also { child -> networkBehaviours<T>().forEach { it.setup(scope, child) } }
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
