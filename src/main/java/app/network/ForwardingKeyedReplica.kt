package app.network

import Mi.p_2
import cj.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class ForwardingKeyedReplica<K : Any, T : Any>(
	originalKeyedReplica: p_2<K, T>,
) : p_2<K, T> {
	private val delegate = originalKeyedReplica

	override fun refresh(key: K) {
		delegate.refresh(key)
	}

	override fun revalidate(key: K) {
		delegate.revalidate(key)
	}

	override fun observe(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>, key: StateFlow<K?>): o_2<T> {
		val observer = delegate.observe(observerCoroutineScope, observerActive, key)
		// Only observe differs from the delegate: its observer is wrapped so the last non-null data
		// can stay visible.
		return KeepPreviousDataReplicaObserverWithForceClear(observerCoroutineScope, observer)
	}

	override suspend fun getData(key: K, forceRefresh: Boolean): T {
		return delegate.getData(key, forceRefresh)
	}
}
