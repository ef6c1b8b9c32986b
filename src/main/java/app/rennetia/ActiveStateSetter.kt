package app.rennetia

import Xi.b_2

/**
 * Copies each state from the current key's observer into owner.activeState.
 */
class ActiveStateSetter<K, T>(val owner: SollaRixReplicaObserverImpl<K, T>) : suspend (b_2<T>) -> Unit {
    override suspend fun invoke(state: b_2<T>) {
        owner.activeState.value = state
    }
}
