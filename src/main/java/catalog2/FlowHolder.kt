/*
 * Lets an implementer hand out one replica whose value type is left open.
 */
package catalog2

import me.brabebex.replica.single.PhysicalReplica

interface FlowHolder {

    fun flow(): PhysicalReplica<*>
}
