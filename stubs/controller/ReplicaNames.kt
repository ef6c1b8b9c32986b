// Joins the name that package controller gives, without type arguments, to the data-replica
// caching library's PhysicalReplica (stand-in under stubs/me/brabebex/replica): a replica of any
// data.
package controller

typealias FavoriteSource = me.brabebex.replica.single.PhysicalReplica<*>
