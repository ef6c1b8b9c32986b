/*
 * Gives every search query the same replica settings, null and ten minutes.
 */
package app.address.city

import catalog2.SearchQuery
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal val CacheEntryFactory = { query: SearchQuery ->
    ReplicaSettings(null, 10.minutes)
}
