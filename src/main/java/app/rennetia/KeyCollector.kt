package app.rennetia

import Ji.c_2

/**
 * Forwards each page event from the current key's observer into owner.pageEvents.
 */
class KeyCollector<K, T>(private val owner: SollaRixReplicaObserverImpl<K, T>) : suspend (c_2) -> Unit {
    override suspend fun invoke(pageEvent: c_2) {
        owner.pageEvents.emit(pageEvent)
    }
}
