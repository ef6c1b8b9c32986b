// Joins the names that package sources gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteSource.
package sources

typealias FavoriteSource<T> = me.brabebex.replica.single.Replica<T>
