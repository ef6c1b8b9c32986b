// Joins the names that package favorites gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteSource.
package favorites

typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
