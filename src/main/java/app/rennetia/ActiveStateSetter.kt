/*
 * Suspending callback that copies each paged state it receives into the owning observer's
 * activeState flow.
 */
package app.rennetia

import me.brabebex.replica.paged.PagedLoadable

class ActiveStateSetter<K : Any, T : Any>(val owner: SollaRixReplicaObserverImpl<K, T>) : suspend (PagedLoadable<T>) -> Unit {
    override suspend fun invoke(state: PagedLoadable<T>) {
        owner.activeState.value = state
    }
}
