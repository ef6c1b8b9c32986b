/*
 * Suspending callback that re-emits each loading error it receives into the owning observer's
 * pageEvents shared flow.
 */
package app.rennetia

import me.brabebex.replica.common.LoadingError

class KeyCollector<K : Any, T : Any>(private val owner: SollaRixReplicaObserverImpl<K, T>) : suspend (LoadingError) -> Unit {
    override suspend fun invoke(pageEvent: LoadingError) {
        owner.pageEvents.emit(pageEvent)
    }
}
