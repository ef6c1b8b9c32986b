package replica.paged

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import replica.keyed.KeyedReplicaSource
import replica.paging.Observer
import replica.paging.ReplicaHandle

/**
 * Binds a keyed source to a key flow. Each action uses the key current at call time.
 */
class KeyedReplica<out K, out T>(
        private val keyedReplica: KeyedReplicaSource<K, T>,
        private val keyFlow: StateFlow<K>
) : ReplicaHandle<T> {

    override fun refresh() {
        // A null key, which is possible when K is nullable, makes the call a no-op.
        keyFlow.value?.apply { keyedReplica.refresh(this) }
    }

    override fun loadNextPage() {
        keyFlow.value?.apply { keyedReplica.loadNextPage(this) }
    }

    override fun observe(observerCoroutineScope: CoroutineScope, observerActive: MutableStateFlow<Boolean>): Observer<T> {
        // The whole key flow is handed over, not only its current value.
        return keyedReplica.observeWithKeyFlow(observerCoroutineScope, observerActive, keyFlow)
    }

    override fun invalidate() {
        keyFlow.value?.apply { keyedReplica.invalidate(this) }
    }
}

/**
 * The key flow here never changes, so every call targets this key.
 */
fun <K : Any, T> KeyedReplicaSource<K, T>.withKey(key: K): KeyedReplica<K, T> = KeyedReplica(this, MutableStateFlow(key))

fun <K, T> KeyedReplicaSource<K, T>.withKeyFlow(keyFlow: StateFlow<K>): KeyedReplica<K, T> = KeyedReplica(this, keyFlow)
