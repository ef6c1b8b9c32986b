// Joins the names that package cards gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaController.
package cards

typealias ReplicaController<T> = me.brabebex.replica.single.PhysicalReplica<T>
