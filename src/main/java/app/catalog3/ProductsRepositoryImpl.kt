/*
 * Caches catalog product search results as keyed, paged replicas and ad products as keyed
 * replicas, both built on the replica client. Each fetcher either calls CatalogApi or, in debug
 * mode, waits one second and returns stub data. Product pages are requested by offset, which
 * equals the number of items already loaded. Favorite changes from FavoriteRepository are
 * committed into every cached product replica. fetchProductPage toggles one favorite within a
 * single query's cache using begin, commit and rollback around the remote update. Callers read
 * mapped pages through getProductsFlow and ad replicas through getAdProducts.
 */
package app.catalog3

import app.catalog.carousel.OffersRequest
import filter.FilterValues
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import catalog2.AdProduct
import catalog2.Category
import catalog2.SessionFlowSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.ProductsPageResult
import catalog2.mockPage
import catalog2.toFavoriteProduct
import catalog.filters.FiltersRepository
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import me.brabebex.replica.keyed_paged.map
import network.dto.mapProductPage
import network.CatalogTag
import me.brabebex.replica.paged.PagedReplicaSettings as CachePolicy
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.keyed_paged.KeyedPagedFetcher
import me.brabebex.replica.keyed_paged.KeyedPagedPhysicalReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
import shop.catalog.CategoryScreen as AddProductsQuery
import shop.catalog.ProductsQuery
import replica.ReplicaClient
import me.brabebex.replica.single.ReplicaSettings as ReplicaCachePolicy
import app.ui.utils.orZero
import java.io.IOException
import kotlin.time.Duration.Companion.minutes

class ProductsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val api: CatalogApi,
    private val filtersRepository: FiltersRepository,
    private val favoriteProductsUpdater: FavoriteRepository,
    private val deviceInfoService: DeviceIdSource,
    private val authStatusProvider: SessionFlowSource,
    debugModeStatusProvider: DebugModeStatusProvider,
    appCoroutineScope: CoroutineScope,
) : ProductsReplica {

    /**
     * Keyed by ProductsQuery, with at most 5 keyed children allowed by the settings. Each query's
     * key text comes from ProductsQueryDescriber, and its stale time comes from
     * ProductsExpiryPolicy. The fetcher gets this repository and reads its api, filters and device
     * fields only inside fetch calls, after construction has finished.
     */
    internal val productsStore: KeyedPagedPhysicalReplica<ProductsQuery, Product, PageWithTotalAmount<Product>> =
        replicaClient.create(
            cacheName = "products",
            keyDescriber = ProductsQueryDescriber(),
            config = KeyedPagedReplicaSettings(maxCount = 5),
            cachePolicy = ProductsExpiryPolicy(),
            tags = setOf(CatalogTag),
            identifier = ProductIdMapper(),
            pageFetcher = ProductsFetcher(
                repository = this,
                debugModeStatusProvider = debugModeStatusProvider,
            ),
        )

    /**
     * Ad products are cached per AddProductsQuery with the same cap of 5 and a fixed 30-minute
     * stale time.
     */
    private val adProductsStore = replicaClient.createKeyedReplica(
        name = "adProducts",
        childName = AddProductsQueryDescriber(),
        settings = KeyedReplicaSettings(maxCount = 5),
        childSettings = AddProductsExpiryPolicy(),
        tags = setOf(CatalogTag),
        fetcher = AdProductsFetcher(
            repository = this,
            debugModeStatusProvider = debugModeStatusProvider,
        ),
    )

    /**
     * Built once from productsStore. It turns each query's paged data into a ProductsPageResult
     * through ProductsPageMapper.
     */
    private val productsFlow = productsStore.map(ProductsPageMapper())

    /**
     * The init block runs after productsStore is assigned, because it is declared later.
     * Collection lives as long as appCoroutineScope.
     */
    init {
        // Переносим изменения избранного во все закэшированные выдачи
        favoriteProductsUpdater.favorites
            .onEach { (productId, isFavorite) ->
                productsStore.onEachPagedReplica {
                    // The change is committed directly in every paged replica without a begin
                    // step, so any cached query that holds the product reflects the new flag.
                    commitOptimisticUpdate(FavoriteOptimisticUpdate(0, productId, isFavorite))
                }
            }
            .launchIn(appCoroutineScope)
    }

    override fun getProductsFlow() = productsFlow

    /**
     * Меняет признак избранного у товара из закэшированной выдачи с оптимистичным обновлением кэша
     */
    override suspend fun fetchProductPage(
        query: ProductsQuery,
        productId: ProductId,
        isFavorite: Boolean,
        filterOutputHandler: Category?,
    ) {
        // The method returns without doing anything if the query has no cached data or the product
        // is not among the loaded items.
        val product = productsStore.getCurrentState(query)
            ?.data
            ?.value
            ?.items
            ?.firstOrNull { it.productId == productId }
            ?: return
        val favoriteProduct = toFavoriteProduct(product, filterOutputHandler)
        val update = FavoriteOptimisticUpdate(0, productId, isFavorite)
        // The optimistic update is shown first. The remote update runs next, and the update is
        // committed only if that call succeeds. Any failure undoes the update and rethrows the
        // error.
        try {
            productsStore.beginOptimisticUpdate(query, update)
            favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
            productsStore.commitOptimisticUpdate(query, update)
        } catch (e: CancellationException) {
            // The coroutine is already cancelled here, so NonCancellable lets the suspending
            // rollback still run.
            withContext(NonCancellable) {
                productsStore.rollbackOptimisticUpdate(query, update)
            }
            throw e
        } catch (e: Exception) {
            productsStore.rollbackOptimisticUpdate(query, update)
            throw e
        }
    }

    private class ProductsQueryDescriber : Function1<ProductsQuery, String> {
        override fun invoke(query: ProductsQuery) = "productsQuery = $query"
    }

    private class ProductsExpiryPolicy : Function1<ProductsQuery, CachePolicy> {
        /**
         * Anyquery searches get a zero stale time, so their cached data counts as stale at once.
         * Every other query stays fresh for 30 minutes.
         */
        override fun invoke(query: ProductsQuery) =
            CachePolicy(
                staleTime = if (query.filters.isAnyquery) 0.minutes else 30.minutes,
            )
    }

    private class ProductIdMapper : Function1<Product, Any> {
        /**
         * The replica uses this value to tell product items apart.
         */
        override fun invoke(product: Product) = product.productId
    }

    private class ProductsFetcher(
        private val debugModeStatusProvider: DebugModeStatusProvider,
        private val repository: ProductsRepositoryImpl,
    ) : KeyedPagedFetcher<ProductsQuery, Product, PageWithTotalAmount<Product>> {

        /**
         * The first page always starts at offset 0. The device id is passed only when
         * getDeviceIdIfUnauthorized returns one; otherwise it is null. The anyquery flag sent to
         * the server is isAnyqueryApplied, read at fetch time.
         */
        override suspend fun fetchFirstPage(query: ProductsQuery): PageWithTotalAmount<Product> {
            if (!debugModeStatusProvider.debugModeEnabled) {
                return mapProductPage(repository.api.searchOffers(
                    OffersRequest.fromQuery(
                        deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)
                            ?.value,
                        query = query,
                        offset = 0,
                        mainSearch = query.filters.mainSearch,
                        anyqueryEnabled = repository.filtersRepository.isAnyqueryApplied.value,
                    )
                ))
            }
            // Отладочный режим: имитируем задержку сети и отдаём заглушки
            delay(1000L)
            // In debug mode this branch fails the load with IOException. That happens when the
            // query is anyquery, the enabled and applied flags differ, and the filters are
            // anything other than empty filters with isAnyquery set.
            if (query.filters.isAnyquery &&
                repository.filtersRepository.isAnyqueryEnabled.value != repository.filtersRepository.isAnyqueryApplied.value
            ) {
                val filters = query.filters
                if (filters != FilterValues.EMPTY.copy(isAnyquery = true)) {
                    throw IOException()
                }
            }
            // The debug first page is the stub product list with a total of 600 and a next page
            // available.
            return PageWithTotalAmount(Product.products, 600, true)
        }

        /**
         * Загружает следующую страницу, начиная с количества уже загруженных товаров
         */
        override suspend fun fetchNextPage(
            query: ProductsQuery,
            data: PagedData<Product, PageWithTotalAmount<Product>>,
        ): PageWithTotalAmount<Product> {
            if (!debugModeStatusProvider.debugModeEnabled) {
                // The offset is the count of loaded items. For example, after 40 items the request
                // asks from offset 40.
                return mapProductPage(repository.api.searchOffers(
                    OffersRequest.fromQuery(
                        deviceId = getDeviceIdIfUnauthorized(repository.deviceInfoService, repository.authStatusProvider)
                            ?.value,
                        query = query,
                        offset = data.items.size,
                        mainSearch = query.filters.mainSearch,
                        anyqueryEnabled = repository.filtersRepository.isAnyqueryApplied.value,
                    )
                ))
            }
            // Отладочный режим: имитируем задержку сети и отдаём заглушки
            delay(1000L)
            // In debug mode, more pages are reported only while fewer than 594 items are loaded.
            // With 580 items hasNextPage is true; with 594 it is false.
            val products = mockPage(data.items.size, Product.products)
            return PageWithTotalAmount(products, 600, data.items.size < 594)
        }
    }

    override fun getAdProducts(): KeyedPhysicalReplica<AddProductsQuery, List<AdProduct>> = adProductsStore

    private class AdProductsFetcher(
        private val debugModeStatusProvider: DebugModeStatusProvider,
        private val repository: ProductsRepositoryImpl,
    ) : KeyedFetcher<AddProductsQuery, List<AdProduct>> {

        override suspend fun fetch(query: AddProductsQuery): List<AdProduct> {
            if (!debugModeStatusProvider.debugModeEnabled) {
                // The API call runs inside coroutineScope, so its result is returned and any
                // failure propagates to the replica.
                return coroutineScope {
                    repository.api.getAdProducts(query)
                }
            }
            // Отладочный режим: имитируем задержку сети и отдаём заглушки
            delay(1000L)
            // Each stub product is wrapped as an AdProduct.
            return Product.products.map { AdProduct(it) }
        }
    }

    private class AddProductsQueryDescriber : Function1<AddProductsQuery, String> {
        override fun invoke(query: AddProductsQuery) = "addProductsQuery = $query"
    }

    private class AddProductsExpiryPolicy : Function1<AddProductsQuery, ReplicaCachePolicy> {
        override fun invoke(query: AddProductsQuery) = ReplicaCachePolicy(staleTime = 30.minutes)
    }

    private class ProductsPageMapper :
        Function2<ProductsQuery, PagedData<Product, PageWithTotalAmount<Product>>, ProductsPageResult> {
        /**
         * The total is taken from the first page's totalAmount. When no page is loaded yet, it is
         * 0 through orZero. Items are all loaded items across pages.
         */
        override fun invoke(p1: ProductsQuery, p2: PagedData<Product, PageWithTotalAmount<Product>>) =
            ProductsPageResult(
                total = p2.pages.firstOrNull()?.totalAmount.orZero,
                items = p2.items,
                hasNextPage = p2.hasNextPage,
            )
    }
}
