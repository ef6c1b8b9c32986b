package app.address.city

import catalog2.SearchQuery
import replica.CachePolicy
import kotlin.time.Duration.Companion.minutes

/**
 * Every query gets the same policy: null first argument, ten minutes.
 */
internal val CacheEntryFactory = { query: SearchQuery ->
    CachePolicy(null, 10.minutes)
}
