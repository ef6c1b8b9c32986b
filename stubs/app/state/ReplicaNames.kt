// Joins the name that package app.state gives to the data-replica caching library's Replica
// (stand-in under stubs/me/brabebex/replica) to that type.
package app.state

typealias ListReplica<T> = me.brabebex.replica.single.Replica<T>
