/*
 * Builds the toolbar categories replica, whose fetcher loads the menu from ContentApi and keeps
 * the result for five minutes before treating it as stale.
 */
package app.content

import catalog2.DebugModeStatusProvider
import catalog2.ToolbarCategory
import kotlinx.coroutines.delay
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.Duration.Companion.minutes

internal class ToolbarCategoriesRepositoryImpl(
    replicaClient: ReplicaClient,
    contentApi: ContentApi,
    debugModeStatusProvider: DebugModeStatusProvider
) : ToolbarCategoriesRepository {

    override val toolbarCategoriesReplica: PhysicalReplica<List<ToolbarCategory>> =
        replicaClient.createReplica(
            name = "toolbarCategories",
            settings = ReplicaSettings(staleTime = 5.minutes),
            fetcher = object : Fetcher<List<ToolbarCategory>> {
                override suspend fun fetch(): List<ToolbarCategory> {
                    // The debug flag is read on every fetch, so toggling it takes effect on the
                    // next refresh; in debug mode a fixed list is returned after a one-second
                    // delay.
                    return if (debugModeStatusProvider.debugModeEnabled) {
                        delay(1000)
                        ToolbarCategory.CATEGORIES
                    } else {
                        // Entries that toToolbarCategory maps to null are dropped, so the list can
                        // be shorter than the response.
                        contentApi.fetchMenu(channel = "mob-app")
                            .data
                            .mapNotNull { it.toToolbarCategory() }
                    }
                }
            }
        )
}
