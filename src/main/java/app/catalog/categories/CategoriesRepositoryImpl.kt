/*
 * Builds two category replicas over CategoriesApi, one keyed by brand and one for all categories.
 * It resolves a CategoryQuery by choosing one of them and searching the resulting tree. Both
 * fetchers check debug mode first; when it is on, they return Category.perfumeRootCategories
 * without calling the API. Fetched DTOs go through toCategoryNodes, so top-level categories get
 * level 1.
 */
package app.catalog.categories

import com.valnodor.mobileapp.core.error_handling.LocalizedException
import dev.icerock.moko.resources.desc.desc
import catalog.category.CategoryQuery
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import me.brabebex.replica.client.ReplicaClient
import app.algebra.AssociatedReplicaFamily
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.Replica
import replica.Fetcher
import kotlin.time.Duration.Companion.minutes

internal class CategoriesRepositoryImpl(
    replicaClient: ReplicaClient,
    categoriesApi: CategoriesApi,
    private val debugModeStatusProvider: DebugModeStatusProvider,
) : CategoriesRepository {

    /**
     * Keyed by brand, with each entry's key string built from the brand code value; the item count
     * limit is set to 10.
     */
    private val allBrandCategoriesReplica: KeyedReplica<BrandCode, List<Category>> =
        replicaClient.createReplica(
            name = "allBrandCategories",
            toKey = { brandCode -> "brandCode = ${brandCode.value}" },
            itemCountLimits = KeyedReplicaSettings(maxCount = 10),
            policy = { ReplicaSettings(30.minutes) },
            fetcher = object : KeyedFetcher<BrandCode, List<Category>> {
                override suspend fun fetch(key: BrandCode): List<Category> {
                    // Debug mode is read on every fetch rather than at construction, so toggling
                    // it affects the next fetch.
                    if (debugModeStatusProvider.debugModeEnabled) return Category.perfumeRootCategories
                    return categoriesApi.fetchCategories(brandCode = key.value)
                        .data
                        .toCategoryNodes()
                }
            }
        )
    private val allCategoriesReplica: Replica<List<Category>> =
        replicaClient.createSingleReplica(
            name = "allCategories",
            policy = ReplicaSettings(5.minutes),
            fetcher = object : Fetcher<List<Category>> {
                override suspend fun fetch(): List<Category> {
                    if (debugModeStatusProvider.debugModeEnabled) return Category.perfumeRootCategories
                    return categoriesApi.fetchCategories()
                        .data
                        .toCategoryNodes()
                }
            }
        )
    /**
     * Only the first code in query.categories is looked up. An empty list, or a code missing from
     * the tree, throws LocalizedException with the same message on both branches.
     */
    override val categoryQueryReplica: AssociatedReplicaFamily<CategoryQuery, Category> =
        AssociatedReplicaFamily { query ->
            if (query.brandCode == null) {
                // A null brandCode selects the replica that holds all categories.
                allCategoriesReplica.map { categories ->
                    val categoryCode = query.categories.firstOrNull()
                    return@map categoryCode?.let { categories.findCategoryByCode(it) }
                        ?: throw LocalizedException("Категория не найдена".desc())
                }
            } else {
                // Otherwise the query's brand selects its own entry in the keyed replica.
                allBrandCategoriesReplica.withKey(query.brandCode)
                    .map { categories ->
                        val categoryCode = query.categories.firstOrNull()
                        return@map categoryCode?.let { categories.findCategoryByCode(it) }
                            ?: throw LocalizedException("Категория не найдена".desc())
                    }
            }
        }
    override val allBrandCategories: KeyedReplica<BrandCode, List<Category>>
        get() = allBrandCategoriesReplica
    override val allCategories: Replica<List<Category>>
        get() = allCategoriesReplica

    /**
     * Searches depth-first, checking each category before its subcategories. The first match in
     * list order wins, so a duplicate code deeper in an earlier branch shadows a later top-level
     * one. For [A(children [B]), C], searching C: A misses, [B] returns null, then C matches. An
     * empty list returns null.
     */
    private fun List<Category>.findCategoryByCode(code: CategoryCode): Category? {
        for (category in this) {
            if (category.categoryCode == code) return category
            val childResult = category.subcategories.findCategoryByCode(code)
            if (childResult != null) return childResult
        }
        return null
    }
}
