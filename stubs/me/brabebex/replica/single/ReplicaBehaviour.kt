// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central): extra behaviour given to a replica when it is created. The tree's
// app/replica/behaviour3/DoOnStateCondition2.kt is one.
package me.brabebex.replica.single

import kotlinx.coroutines.CoroutineScope

fun interface ReplicaBehaviour<T : Any> {
    /** Starts the behaviour in the replica's [coroutineScope]. */
    fun setup(coroutineScope: CoroutineScope, replica: PhysicalReplica<T>)
}
