package app.algebra

import app.keyed.KeyedReplica
import app.replica.ListReplica
import app.replica.ReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every operation asks replicaProvider for the key's replica; nothing is cached here.
 */
internal class AssociatedReplicaFamily<K: Any, out T: Any>(
    private val replicaProvider: (key: K) -> ListReplica<T>
): KeyedReplica<K, T> {

    /**
     * invalidate maps to the replica's refresh, and refresh maps to its revalidate.
     */
    override fun invalidate(key: K) {
        replicaProvider(key).refresh()
    }

    override fun refresh(key: K) {
        replicaProvider(key).revalidate()
    }

    override suspend fun fetch(key: K, forceRefresh: Boolean): T {
        return replicaProvider(key).getData(forceRefresh)
    }

    override fun createObserver(
        observerCoroutineScope: CoroutineScope,
        observerActive: MutableStateFlow<Boolean>,
        key: StateFlow<K?>
    ): ReplicaObserver<T> {
        // The returned observer switches to the matching replica whenever key changes.
        return AssociatedReplicaObserver(observerCoroutineScope, observerActive, key, replicaProvider)
    }
}
