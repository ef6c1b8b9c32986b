// Joins the names that package loadable gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: Loadable.
package loadable

typealias Loadable<T> = me.brabebex.replica.single.Loadable<T>
