// Joins the names that package mapping gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: FavoriteUpdate.
package mapping

typealias FavoriteUpdate<T> = me.brabebex.replica.common.OptimisticUpdate<T>
