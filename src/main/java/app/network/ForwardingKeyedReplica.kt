package app.network

import Mi.p_2
import cj.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class ForwardingKeyedReplica<K : Any, T : Any>(
	originalKeyedReplica: p_2<K, T>,
) : p_2<K, T> {
	private val delegate = originalKeyedReplica

	override fun a(key: K) {
		delegate.a(key)
	}

	override fun e(key: K) {
		delegate.e(key)
	}

	override fun g(observerCoroutineScope: CoroutineScope, observerActive: StateFlow<Boolean>, key: StateFlow<K?>): o_2<T> {
		val observer = delegate.g(observerCoroutineScope, observerActive, key)
		// Only g differs from the delegate: its observer is wrapped so the last non-null b can
		// stay visible.
		return KeepPreviousDataReplicaObserverWithForceClear(observerCoroutineScope, observer)
	}

	override suspend fun n(key: K, force: Boolean): T {
		return delegate.n(key, force)
	}
}
