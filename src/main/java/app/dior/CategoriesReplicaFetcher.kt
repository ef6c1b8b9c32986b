package app.dior

import catalog.norneza.dto.toDomainCategory
import catalog2.DebugModeStatusProvider
import datasource.Fetcher
import kotlinx.coroutines.delay
import norneza.DiorCategory

internal class CategoriesReplicaFetcher(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val norneZaApi: NorneZaApi,
) : Fetcher<List<DiorCategory>> {
    override suspend fun fetch(): List<DiorCategory> {
        return if (debugModeStatusProvider.debugModeEnabled) {
            // Debug mode returns DiorCategory.EMPTY after one second and skips the API.
            delay(1000)
            DiorCategory.EMPTY
        } else {
            // API errors here are not caught.
            norneZaApi.searchDiorFilters().data.categories.map { it.toDomainCategory() }
        }
    }
}
