// Joins the static factory that package app.replica names for keyed replicas to the data-replica
// caching library's ReplicaClient.createKeyedReplica (stand-in under stubs/me/brabebex/replica).
package app.replica

import me.brabebex.replica.common.ReplicaTag
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.single.ReplicaSettings

object ReplicaClientFactory {
    fun <K : Any, T : Any> create(
        replicaClient: ReplicaClient,
        replicaName: String,
        queryFormatter: (K) -> String,
        cacheSettingsProvider: (K) -> ReplicaSettings,
        keysProvider: Set<ReplicaTag>,
        fetcher: KeyedFetcher<K, T>,
    ): KeyedPhysicalReplica<K, T> = replicaClient.createKeyedReplica(
        name = replicaName, childName = queryFormatter, childSettings = cacheSettingsProvider, tags = keysProvider, fetcher = fetcher,
    )
}
