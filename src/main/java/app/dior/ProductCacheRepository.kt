/*
 * Caches a brand's products and landing-page content in replicas and applies favorite toggles to
 * those caches optimistically. Three replicas hold the data: a keyed one with small
 * per-subcategory product groups, a paged one with the full product list for a brand and category,
 * and a paged one with landing items by landing id. When debug mode is on, each fetcher returns
 * fixed sample data; otherwise it calls the catalog or content API with an optional device id. Two
 * mapped flows reshape the paged data for the interface properties. The favorite methods read the
 * cached state, begin an optimistic update, call the favorite repository, and then either commit
 * or roll back.
 */
package app.dior

import app.brand2.NorneZaGroupedProducts
import app.brand2.NorneZaLanding
import app.brand2.NorneZaLandingData
import app.brand2.NorneZaQuery
import catalog2.Category
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SessionFlowSource
import catalog2.shiftIds
import catalog2.toFavoriteItem
import app.catalog3.CatalogApi
import app.catalog3.FavoriteMapper
import app.content.ContentApi
import app.device.DeviceIdSource
import app.device.getDeviceIdIfUnauthorized
import network.dto.PaginationRequest
import network.dto.mapItem
import network.dto.mapProductPage
import network.dto.mapRating
import network.dto.mapVariants
import catalog2.OfferId
import app.catalog3.FavoriteOptimisticUpdate
import me.brabebex.replica.common.OptimisticUpdate
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.keyed.KeyedFetcher
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.keyed_paged.SollaRixFetcher
import me.brabebex.replica.keyed_paged.SollaRixReplicaSettings
import me.brabebex.replica.keyed_paged.map
import me.brabebex.replica.paged.Page
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.single.ReplicaSettings
import network.CommonReplicaTag
import app.catalog.carousel.FilterRequest
import app.catalog.carousel.OffersRequest
import catalog.norneza.dto.LandingFilterRequest
import catalog.norneza.dto.LandingResponse
import catalog.norneza.dto.LandingRequest
import catalog.norneza.dto.NorneZaGroupsFilterRequest
import catalog.norneza.dto.NorneZaGroupsRequest
import catalog.norneza.dto.toDomain
import app.ui.utils.orFalse
import app.ui.utils.orZero

/**
 * Only favoriteProductsUpdater is kept as a property; the other constructor arguments are used
 * only inside the fetcher objects below, which capture them.
 */
class ProductCacheRepository(
    replicaClient: ReplicaClient,
    debugModeStatusProvider: DebugModeStatusProvider,
    productsApi: CatalogApi,
    contentApi: ContentApi,
    deviceInfoService: DeviceIdSource,
    authStatusProvider: SessionFlowSource,
    private val favoriteProductsUpdater: FavoriteRepository,
): DiorRepository {

    /**
     * Keyed by NorneZaQuery, with at most 20 keys in the settings and a ten-minute stale time for
     * each child. The child name joins the subcategory ids, so a query without a category shows
     * "null" in its name.
     */
    private val groupedProducts = replicaClient.createKeyedReplica(
        name = "Grouped Products",
        childName = { key -> "Products for Brand ${key.brand.id} for ${key.category?.subcategories?.joinToString(transform = { it.categoryId.toString() })}"},
        settings = KeyedReplicaSettings(
            maxCount = 20,
        ),
        childSettings = { ReplicaSettings(staleTime = 10.toDuration(DurationUnit.MINUTES)) },
        fetcher = object : KeyedFetcher<NorneZaQuery, List<NorneZaGroupedProducts>> {

            override suspend fun fetch(
                request: NorneZaQuery
            ): List<NorneZaGroupedProducts> {
                // Debug mode skips the network and returns a single group: the first top-level
                // category, two sample products and hasMore set to true.
                if (debugModeStatusProvider.debugModeEnabled)
                    return listOf(
                        NorneZaGroupedProducts(
                            category = Category.topLevelCategories.first(),
                            hasMore = true,
                            products = Product.products.take(2),
                        ))

                // A query without a category fetches nothing and caches an empty list.
                val category = request.category ?: return emptyList()
                // deviceId can be null, and its value is then sent as null in the request.
                val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)
                // One request asks for groups keyed by the subcategory ids as strings, limited to
                // the brand. Groups whose key matches no subcategory are dropped by mapNotNull.
                // For example, with subcategories 11 and 12 and response keys "11" and "99", only
                // the group for 11 is kept.
                return productsApi.searchOffersWithGroupBy(
                    NorneZaGroupsRequest(
                        groupByValues = category.subcategories.map { it.categoryId.value.toString() },
                        deviceId = deviceId?.value,
                        filters = NorneZaGroupsFilterRequest(
                            brandIds = listOf(request.brand.id.value),
                        ),
                        paginationRequest = PaginationRequest(2, 0)
                    )
                ).data.mapNotNull { group ->
                    val subcategory = category.subcategories.firstOrNull { subcategory ->
                        subcategory.categoryId.value.toString() == group.key
                    } ?: return@mapNotNull null
                    // The brand fields come from the query and not from the offer. discount,
                    // cardPrice and code are always null. Missing flags become false, and missing
                    // nameplates or glued variants become empty lists. hasMore compares the group
                    // total with 2, the same number passed to PaginationRequest(2, 0). A total of
                    // 5 therefore gives true, and a total of 2 gives false.
                    NorneZaGroupedProducts(
                        products = group.items.map { offer ->
                            Product(
                                productId = ProductId(offer.id),
                                offerId = OfferId(offer.offerId),
                                image = offer.images,
                                brandId = request.brand.id,
                                brandName = request.brand.name,
                                brandCode = request.brand.code,
                                name = offer.name,
                                price = Money(amount = MoneyAmount(offer.price)),
                                cost = offer.oldPrice?.let { Money(amount = MoneyAmount(it)) },
                                discount = null,
                                cardPrice = null,
                                withGift = offer.withGift.orFalse(),
                                isFavorite = offer.isFavorite.orFalse(),
                                isAvailable = offer.isAvailable.orFalse(),
                                nameplates = offer.nameplates?.mapNotNull { mapItem(it) } ?: emptyList(),
                                gluingInfo = mapVariants(
                                    title = offer.title,
                                    data = offer.glued ?: emptyList()
                                ),
                                code = null,
                                vendorCode = offer.vendorCode,
                                review = offer.reviewData?.let { mapRating(it) },
                            )
                        },
                        category = subcategory,
                        hasMore = group.total > 2,
                    )
                }
            }
        },
    )

    /**
     * Paged replica for the same NorneZaQuery keys, with a 30-minute stale time, tagged with
     * CommonReplicaTag. Items are identified by productId.
     */
    private val brandProducts = replicaClient.createSollaRixReplica(
        name = "All products for Brand",
        childName = {  key -> "Products for Brand ${key.brand.id} for ${key.category?.subcategories?.joinToString(transform = { it.categoryId.toString() }) ?: ""}" },
        settings = SollaRixReplicaSettings(
            maxCount = 20,
        ),
        childSettings = { PagedReplicaSettings(staleTime = 30.toDuration(DurationUnit.MINUTES)) },
        tags = setOf(CommonReplicaTag),
        idExtractor = { product -> product.productId },
        fetcher = object : SollaRixFetcher<NorneZaQuery, Product, PageWithTotalAmount<Product>> {
            // The offset is the number of items already loaded, and pages are requested 20 at a
            // time. With 40 items loaded, the request is PaginationRequest(20, 40).
            override suspend fun fetchNextPage(request: NorneZaQuery, page: PagedData<Product, PageWithTotalAmount<Product>>): PageWithTotalAmount<Product> {
                val pageOffset = page.items.size
                // The debug path waits one second and reports a total of 600. Another page is
                // offered while the offset is below 594, so an offset of 580 gives true and 600
                // gives false.
                if (debugModeStatusProvider.debugModeEnabled) {
                    delay(1000L)
                    return PageWithTotalAmount(
                        items = Product.products.shiftIds(pageOffset),
                        totalAmount = 600,
                        hasNextPage = pageOffset < 594
                    )
                }

                val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)

                // This filters by brand code and, if the query has a category, by that category's
                // own id. The grouped replica uses the subcategory ids instead. The page count and
                // total come from mapProductPage.
                return mapProductPage(productsApi.searchOffers(
                    OffersRequest(
                        pagination = PaginationRequest(20, pageOffset),
                        deviceId = deviceId?.value,
                        query = null,
                        filters = FilterRequest.EMPTY.copy(
                            brandsCode = listOf(request.brand.code.value),
                            brandCategoryIds = request.category?.let { category -> listOf(category.categoryId.value) }
                        ),
                        sort = null,
                    ),
                ))
            }
            // The first page always starts at offset 0 and otherwise builds the same request as
            // fetchNextPage.
            override suspend fun fetchFirstPage(request: NorneZaQuery): PageWithTotalAmount<Product> {

                // The debug first page returns the unshifted samples and always reports a next
                // page.
                if (debugModeStatusProvider.debugModeEnabled) {
                    delay(1000L)
                    return PageWithTotalAmount(
                        items = Product.products,
                        totalAmount = 600,
                        hasNextPage = true
                    )

                }

                // As in fetchNextPage, a null deviceId is sent as null.
                val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)

                return mapProductPage(productsApi.searchOffers(
                    OffersRequest(
                        pagination = PaginationRequest(20, 0),
                        deviceId = deviceId?.value,
                        query = null,
                        filters = FilterRequest.EMPTY.copy(
                            brandsCode = listOf(request.brand.code.value),
                            brandCategoryIds = request.category?.let { category -> listOf(category.categoryId.value) }
                        ),
                        sort = null,
                    )
                ))
            }

        }
    )

    /**
     * productsAmount is the total from the first loaded page. It falls back to 0 when there is no
     * page or no total. Items and hasNextPage cover all loaded pages.
     */
    private val brandProductsFlow = brandProducts.map { _, data ->
        ProductsData(
            productsAmount = data.pages.firstOrNull()?.totalAmount.orZero(),
            products = data.items,
            hasNextPage = data.hasNextPage,
        )
    }

    /**
     * Paged replica keyed by the landing id, a Long, with a 30-minute stale time. Items are
     * identified by their id.
     */
    private val landingPage = replicaClient.createSollaRixReplica(
        name = "Landing for Landing Page",
        childName = { landingId -> "Landing for Landing Page $landingId" },
        settings = SollaRixReplicaSettings(
            maxCount = 20,
        ),
        childSettings = { PagedReplicaSettings(staleTime = 30.toDuration(DurationUnit.MINUTES)) },
        tags = setOf(CommonReplicaTag),
        idExtractor = { data -> data.id },
        fetcher = object : SollaRixFetcher<Long, NorneZaLanding, Page<NorneZaLanding>> {
            // The offset counts the landing items already loaded, 20 per request.
            override suspend fun fetchNextPage(landingId: Long, page: PagedData<NorneZaLanding, Page<NorneZaLanding>>): PageWithTotalAmount<NorneZaLanding> {
                val pageOffset = page.items.size
                // The debug branch returns the same sample items for every page, so the loaded
                // list repeats them.
                if (debugModeStatusProvider.debugModeEnabled) {
                    delay(1000L)
                    return PageWithTotalAmount(
                        items = NorneZaLanding.sample,
                        totalAmount = 600,
                        hasNextPage = pageOffset < 594,
                    )
                }
                // deviceId is resolved again for each page request.
                val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)


                // The landing id goes into the filter, and the response's data and meta.total are
                // mapped below.
                return contentApi.searchPages(
                    LandingRequest(
                        deviceId = deviceId?.value,
                        filter = LandingFilterRequest(
                            id = landingId
                        ),
                        pagination = PaginationRequest(20, pageOffset),
                    )
                ).let {
                    // hasNextPage checks whether items loaded so far plus this page's items are
                    // still below the total. With offset 20, 20 new items and a total of 50, 40 <
                    // 50 gives true. A missing total counts as 0, which ends paging.
                    PageWithTotalAmount(
                        items = it.data.map(LandingResponse::toDomain),
                        totalAmount = it.meta.total.orZero(),
                        hasNextPage = pageOffset + it.data.size < it.meta.total.orZero(),
                    )
                }
            }
            // Loads the first 20 items of a landing from offset 0.
            override suspend fun fetchFirstPage(landingId: Long): PageWithTotalAmount<NorneZaLanding> {

                // The debug first page always reports a next page.
                if (debugModeStatusProvider.debugModeEnabled) {
                    delay(1000L)
                    return PageWithTotalAmount(
                        items = NorneZaLanding.sample,
                        totalAmount = 600,
                        hasNextPage = true,
                    )
                }

                val deviceId = getDeviceIdIfUnauthorized(deviceInfoService, authStatusProvider)

                return contentApi.searchPages(
                    LandingRequest(
                        deviceId = deviceId?.value,
                        filter = LandingFilterRequest(
                            id = landingId
                        ),
                        pagination = PaginationRequest(20, 0),
                    )
                ).let {
                    // With 20 of 50 items the result has a next page. With a missing total, orZero
                    // makes it 0, so there is no next page.
                    PageWithTotalAmount(
                        items = it.data.map(LandingResponse::toDomain),
                        totalAmount = it.meta.total.orZero(),
                        hasNextPage = it.data.size < it.meta.total.orZero(),
                    )
                }
            }
        }
    )

    /**
     * Keeps only the items and hasNextPage and drops the per-page totals.
     */
    private val landingPageFlow = landingPage.map { _, pagedData ->
        NorneZaLandingData(
            items = pagedData.items,
            hasNextPage = pagedData.hasNextPage,
        )
    }

    /**
     * The interface's stateFlow is the landing-page flow.
     */
    override val stateFlow = landingPageFlow

    /**
     * Toggles a favorite inside the grouped-products cache for the given query. It does nothing
     * when the cache holds no data or the product is not found.
     */
    override suspend fun updatePromotionFavorite(
        query: NorneZaQuery,
        productId: Long,
        isFavorite: Boolean,
        category: Category?
    ) {
        val offerId = ProductId(productId)
        // Only data already in the replica is used; nothing is fetched here.
        val brandProducts = groupedProducts.getCurrentState(query)?.data?.value ?: return
        // Searches every group and takes the first product whose id matches, so a product shown in
        // two groups is matched once.
        val product = brandProducts.flatMap { group -> group.products }.firstOrNull { it.productId == offerId } ?: return

        // The favorite item is built from the cached product before the update, using the caller's
        // category.
        val updatedProduct = product.toFavoriteItem(category = category)

        // The FavoriteMapper is cast to OptimisticUpdate for the grouped list type.
        @Suppress("UNCHECKED_CAST")
        val mapper = FavoriteMapper(
            kind = 1,
            productId = offerId,
            isFavorite = isFavorite
        ) as OptimisticUpdate<List<NorneZaGroupedProducts>>

        try {
            // The cache is changed first so observers see the toggle before the repository call
            // returns. It is committed only after updateFavorite succeeds.
            groupedProducts.beginOptimisticUpdate(query, mapper)
            favoriteProductsUpdater.updateFavorite(updatedProduct, isFavorite)
            groupedProducts.commitOptimisticUpdate(query, mapper)
        } catch (exception: CancellationException) {
            // The rollback must still run although the calling coroutine is cancelled
            withContext(NonCancellable) {
                groupedProducts.rollbackOptimisticUpdate(query, mapper)
            }
            throw exception
        } catch (e: Exception) {
            // Any other failure restores the cached state, and the caller still receives the
            // error.
            groupedProducts.rollbackOptimisticUpdate(query, mapper)
            throw e
        }
    }

    /**
     * Same flow as updatePromotionFavorite, but for the paged brand-product cache. When
     * setFavorite is true, the repository call is skipped and the optimistic change is committed
     * straight away.
     */
    override suspend fun updatePromotionFavoriteWithStatus(
        item: NorneZaQuery,
        productId: Long,
        isFavorite: Boolean,
        isSelected: Category?,
        setFavorite: Boolean
    ) {
        // These locals rename the parameters; isSelected is the category passed to toFavoriteItem.
        val query = item
        val offerId = ProductId(productId)
        val category = isSelected
        val skipFavoriteUpdate = setFavorite
        // Searches only the items already loaded across the pages, and returns when the cache is
        // empty or the product is missing.
        val products = brandProducts.getCurrentState(query)?.data?.value?.items  ?: return
        val product = products.firstOrNull { it.productId == offerId } ?: return

        val updatedProduct = product.toFavoriteItem(category = category)

        // Built with kind 0 and used without a cast.
        val mapper = FavoriteOptimisticUpdate(
            kind = 0,
            productId = offerId,
            isFavorite = isFavorite
        )

        try {
            // The cache change comes first, and the commit follows the optional repository call.
            brandProducts.beginOptimisticUpdate(query, mapper)
            if (!skipFavoriteUpdate)
                favoriteProductsUpdater.updateFavorite(updatedProduct, isFavorite)
            brandProducts.commitOptimisticUpdate(query, mapper)
        } catch (exception: CancellationException) {
            // The rollback must still run although the calling coroutine is cancelled
            withContext(NonCancellable) {
                // The rollback runs in NonCancellable so the cache is restored even while the
                // coroutine is being cancelled.
                brandProducts.rollbackOptimisticUpdate(query, mapper)
            }
            throw exception
        } catch (e: Exception) {
            // A failed repository call undoes the toggle before the exception is rethrown.
            brandProducts.rollbackOptimisticUpdate(query, mapper)
            throw e
        }
    }


    /**
     * errorFlow exposes the mapped brand-product flow.
     */
    override val errorFlow = brandProductsFlow
    /**
     * norneZaSource exposes the grouped-products replica directly, so its consumers share the
     * cache that updatePromotionFavorite edits.
     */
    override val norneZaSource = groupedProducts


}
