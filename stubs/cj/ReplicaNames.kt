// Joins the name that package cj gives, without type arguments, to the data-replica caching
// library's PhysicalReplica (stand-in under stubs/me/brabebex/replica): a replica of any data.
package cj

typealias FavoriteSource = me.brabebex.replica.single.PhysicalReplica<*>
