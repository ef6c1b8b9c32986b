/*
 * Wraps a keyed replica, passing refresh, revalidate and getData straight through, while observe
 * returns the delegate's observer wrapped in KeepPreviousDataReplicaObserverWithForceClear.
 */
package app.network

import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.single.ReplicaObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class ForwardingKeyedReplica<K : Any, T : Any>(
	originalKeyedReplica: KeyedReplica<K, T>,
) : KeyedReplica<K, T> {
	private val delegate = originalKeyedReplica

	override fun refresh(key: K) {
		delegate.refresh(key)
	}

	override fun revalidate(key: K) {
		delegate.revalidate(key)
	}

	override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>, key: StateFlow<K?>): ReplicaObserver<T> {
		val observer = delegate.observe(observerCoroutineScope, observerActive, key)
		// Only observe differs from the delegate: its observer is wrapped so the last non-null data
		// can stay visible.
		return KeepPreviousDataReplicaObserverWithForceClear(observerCoroutineScope, observer)
	}

	/**
	 * getData bypasses the wrapper, so it returns the delegate's result and never the kept
	 * previous value.
	 */
	override suspend fun getData(key: K, forceRefresh: Boolean): T {
		return delegate.getData(key, forceRefresh)
	}
}
