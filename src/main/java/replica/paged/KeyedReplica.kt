/*
 * Adapts a keyed paged replica into one paged replica whose key comes from a StateFlow. Refresh,
 * loadNext and revalidate act on the key that is current at the moment of each call. Observe
 * passes the whole key flow on to the keyed replica. withKeyFlow accepts a changing key, while
 * withKey wraps a single fixed key.
 */
package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedReplicaObserver

class KeyedReplica<K : Any, out T : Any>(
        private val keyedReplica: KeyedPagedReplica<K, T>,
        private val keyFlow: StateFlow<K?>
) : PagedReplica<T> {

    override fun refresh() {
        // A null key makes the call a no-op.
        keyFlow.value?.apply { keyedReplica.refresh(this) }
    }

    override fun loadNext() {
        keyFlow.value?.apply { keyedReplica.loadNext(this) }
    }

    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>): PagedReplicaObserver<T> {
        return keyedReplica.observe(observerCoroutineScope, observerActive, keyFlow)
    }

    override fun revalidate() {
        keyFlow.value?.apply { keyedReplica.revalidate(this) }
    }
}

/**
 * The fixed key is held in a MutableStateFlow that is not exposed anywhere, so this wrapper's key
 * never changes.
 */
fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKey(key: K): KeyedReplica<K, T> = KeyedReplica(this, MutableStateFlow(key))

fun <K : Any, T : Any> KeyedPagedReplica<K, T>.withKeyFlow(keyFlow: StateFlow<K?>): KeyedReplica<K, T> = KeyedReplica(this, keyFlow)
