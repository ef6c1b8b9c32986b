package catalog.filters

import app.device.DeviceIdSource
import app.network.ClearDataStrategy
import app.network.ResetDataStrategy
import catalog2.DebugModeStatusProvider
import catalog2.SessionFlowSource
import filter.FilterInfo
import filter.FilterInfoQuery
import kotlinx.coroutines.flow.MutableStateFlow
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings

/**
 * Passes `this` to the fetcher before construction ends. The constructor properties and the two
 * state flows above are already set, because initializers run in declaration order, so keep
 * filtersReplica declared after them.
 */
internal class FilterInfoRepository(
    replicaClient: ReplicaClient,
    api: FiltersApi,
    debugModeStatusProvider: DebugModeStatusProvider,
    val deviceInfoService: DeviceIdSource,
    val authStatusProvider: SessionFlowSource,
) : FiltersRepository {

    /**
     * Holds whether the last fetch came back in anyquery mode. The fetcher reads it to build the
     * next request and writes it after each result.
     */
    override val isAnyqueryApplied = MutableStateFlow(true)

    /**
     * Only compared against loadingState, and only in debug mode.
     */
    override val isAnyqueryEnabled = MutableStateFlow(true)

    override val filtersReplica: KeyedReplica<
        FilterInfoQuery,
        FilterInfo
        > = replicaClient.createKeyedReplica(
        name = "filterInfo",
        childName = FilterQueryFormatter,
        settings = KeyedReplicaSettings(
            maxCount = 20,
        ),
        childSettings = FilterCacheTtlPolicy,
        tags = setOf(
            ClearDataStrategy,
            ResetDataStrategy
        ),
        fetcher = FilterInfoFetcher(
            debugModeStatusProvider = debugModeStatusProvider,
            repository = this,
            api = api
        )
    )
}
