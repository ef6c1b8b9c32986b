// Joins the names that package controllers gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: ReplicaController.
package controllers

typealias ReplicaController<T> = me.brabebex.replica.single.PhysicalReplica<T>
