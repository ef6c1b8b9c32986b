// Joins the names that package optimistic gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteUpdate.
package optimistic

typealias FavoriteUpdate<T> = me.brabebex.replica.common.OptimisticUpdate<T>
