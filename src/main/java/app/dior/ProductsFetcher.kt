/*
 * Loads paged products for a DiorProductsQuery. Outside debug mode it uses the offers search API;
 * in debug mode it uses the repository's favorite products. Both page methods look up the query's
 * category in the repository's category tree and request 20 offers. They differ only in the
 * offset, which for later pages is the number of items already loaded.
 */
package app.dior

import mappers.ProductPageMapper
import app.catalog.carousel.OffersRequest
import app.catalog3.CatalogApi
import app.device.getDeviceIdIfUnauthorized
import catalog2.DebugModeStatusProvider
import kotlinx.coroutines.delay
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import catalog2.ProductId
import norneza.DiorProduct
import norneza.DiorProductPage
import norneza.DiorProductsQuery
import norneza.findCategoryCodesByCode
import me.brabebex.replica.paged.PagedData
import norneza.DiorProductPage as Page

internal class ProductsFetcher(
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val repository: DiorRepositoryImpl,
    private val catalogApi: CatalogApi,
) : KeyedPagedFetcher<DiorProductsQuery, DiorProduct, DiorProductPage> {

    override suspend fun fetchFirstPage(query: DiorProductsQuery): DiorProductPage {
        return if (!debugModeStatusProvider.debugModeEnabled) {
            val deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)?.value
            val categories = repository.categories.getData(false)
            // The categories are read before the lookup, so a product request cannot be built
            // until the category tree is available.
            val codes = findCategoryCodesByCode(query.categoryCode, categories)
            val request = OffersRequest.create(deviceId, codes, query.line?.value, 20, 0)
            val response = catalogApi.searchOffers(request)
            ProductPageMapper(response, 20)
        } else {
            delay(1000)
            // The first debug page returns the favorites unchanged and always reports a next page,
            // so fetchNextPage is reached.
            DiorProductPage(items = repository.favoriteProductsState.value, hasNextPage = true, hasPreviousPage = false)
        }
    }

    override suspend fun fetchNextPage(
        query: DiorProductsQuery,
        page: PagedData<DiorProduct, Page>,
    ): DiorProductPage {
        return if (!debugModeStatusProvider.debugModeEnabled) {
            val deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)?.value
            val categories = repository.categories.getData(false)
            val codes = findCategoryCodesByCode(query.categoryCode, categories)
            // The offset equals the items loaded so far, so after two pages of 20 the next request
            // starts at 40.
            val request = OffersRequest.create(deviceId, codes, query.line?.value, 20, page.items.size)
            val response = catalogApi.searchOffers(request)
            ProductPageMapper(response, 20)
        } else {
            delay(1000)
            // Debug mode: offsets favorite ids by the loaded count so every page has distinct items
            val products = repository.favoriteProductsState
                .value
                .map { it.copy(productId = ProductId(page.items.size + it.productId.value)) }
            DiorProductPage(
                items = products,
                hasNextPage = page.items.size < 90,
                hasPreviousPage = false,
            )
        }
    }
}
