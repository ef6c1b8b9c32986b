/*
 * Supplies the category tree. In debug mode it returns DiorCategory.rootCategories after a
 * one-second delay; otherwise it maps the brand filter API's categories to domain categories. It
 * catches nothing, so API errors reach the caller.
 */
package app.dior

import catalog.norneza.dto.toDomainCategory
import catalog2.DebugModeStatusProvider
import me.brabebex.replica.single.Fetcher
import kotlinx.coroutines.delay
import norneza.DiorCategory

internal class CategoriesReplicaFetcher(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val norneZaApi: NorneZaApi,
) : Fetcher<List<DiorCategory>> {
    override suspend fun fetch(): List<DiorCategory> {
        return if (debugModeStatusProvider.debugModeEnabled) {
            // Debug mode returns the sample tree after one second and skips the API.
            delay(1000)
            DiorCategory.rootCategories
        } else {
            norneZaApi.searchBrandFilters().data.categories.map { it.toDomainCategory() }
        }
    }
}
