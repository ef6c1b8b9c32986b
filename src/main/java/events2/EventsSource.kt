package events2

import store.AdProductsStore
import replica.paged.Flow
import cache.FavoriteSource

/**
 * Groups the scope, paged store and favorites cache that event sources share.
 */
interface EventsSource {
    val scope: AdProductsStore<*, *>
    val store: Flow
    val cache: FavoriteSource
}
