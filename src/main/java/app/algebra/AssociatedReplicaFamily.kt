/*
 * Adapts a provider of single replicas into a keyed replica. Each keyed call asks the provider for
 * that key's replica and delegates to it. observe hands the provider to an observer that follows a
 * changing key.
 */
package app.algebra

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.Replica
import app.replica.ReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class AssociatedReplicaFamily<K: Any, out T: Any>(
    private val replicaProvider: (key: K) -> Replica<T>
): KeyedReplica<K, T> {

    override fun refresh(key: K) {
        replicaProvider(key).refresh()
    }

    override fun revalidate(key: K) {
        replicaProvider(key).revalidate()
    }

    override suspend fun getData(key: K, forceRefresh: Boolean): T {
        return replicaProvider(key).getData(forceRefresh)
    }

    override fun observe(
        observerCoroutineScope: CoroutineScope,
        observerActive: StateFlow<Boolean>,
        key: StateFlow<K?>
    ): ReplicaObserver<T> {
        // The provider is called again on every key emission inside the observer.
        return AssociatedReplicaObserver(observerCoroutineScope, observerActive, key, replicaProvider)
    }
}
