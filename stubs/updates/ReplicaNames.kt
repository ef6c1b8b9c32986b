// Joins the names that package updates gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteUpdate.
package updates

typealias FavoriteUpdate<T> = me.brabebex.replica.common.OptimisticUpdate<T>
