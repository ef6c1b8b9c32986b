package catalog.search

import me.brabebex.replica.single.ReplicaSettings
import catalog2.SearchQuery
import kotlin.time.Duration.Companion.minutes

internal data object ReplicaExpiryProvider : (SearchQuery) -> ReplicaSettings {
    /**
     * The key is ignored: every query gets a staleTime of zero minutes.
     */
    override fun invoke(p1: SearchQuery): ReplicaSettings = ReplicaSettings(
        staleTime = 0.minutes,
    )
}
