/*
 * Gives every products query the same paged replica settings, which treat cached pages as stale
 * after thirty minutes.
 */
package app.dior

import me.brabebex.replica.paged.PagedReplicaSettings
import kotlin.time.Duration.Companion.minutes
import norneza.DiorProductsQuery

internal val thirtyMinuteCacheMapper = { it: DiorProductsQuery ->
    PagedReplicaSettings(staleTime = 30.minutes)
}
