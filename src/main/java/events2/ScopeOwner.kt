package events2

import me.brabebex.replica.keyed.KeyedReplica

/**
 * Implementers supply the KeyedReplica used as their scope.
 */
interface ScopeOwner {
    val scope: KeyedReplica<*, *>
}
