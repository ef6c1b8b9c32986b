/*
 * Declares properties exposing a keyed replica, a Flow and a single Replica.
 */
package events2

import me.brabebex.replica.keyed.KeyedReplica
import replica.paged.Flow
import me.brabebex.replica.single.Replica

interface EventsSource {
    val scope: KeyedReplica<*, *>
    val store: Flow
    val cache: Replica
}
