package app.dior

import app.catalog3.CatalogApi
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import me.brabebex.replica.keyed.KeyedFetcher
import norneza.DiorCategoryWithSubCategoryInfo

/** A shop-in-shop category with a product preview for each of its sub categories. */
internal class CategoryFetchFlow(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val repository: DiorRepositoryImpl,
    private val catalogApi: CatalogApi,
) : KeyedFetcher<CategoryCode, DiorCategoryWithSubCategoryInfo> {
    override suspend fun fetch(key: CategoryCode): DiorCategoryWithSubCategoryInfo =
        CategoryWithSubCategoryInfoContinuation(key, catalogApi, debugModeStatusProvider, repository)
}
