/*
 * Gives every category code the same replica settings, which mark cached data stale after five
 * minutes.
 */
package app.dior

import catalog2.CategoryCode
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal val fiveMinuteCacheMapper = { it: CategoryCode ->
    ReplicaSettings(staleTime = 5.minutes)
}
