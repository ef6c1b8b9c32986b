/*
 * Keeps a cached, paged list of the signed-in user's favorite products and applies add and remove
 * toggles to it. Pages come from the favorites API, or in debug mode from the in-memory product
 * list filtered by the ids toggled on locally. Each toggle is applied optimistically to the cache,
 * optionally delayed, sent to the API (or simulated), and then committed, or rolled back if it
 * fails or is cancelled. After a successful toggle the cache is pruned or refreshed and the change
 * is emitted on a shared flow. Additions that come with product details also send two analytics
 * events.
 */
package app.catalog.favorites

import analytics2.Click
import analytics3.AnalyticsEvent
import analytics3.Param
import app.network.UserDataTag
import app.product.mapping.toCategoryNode
import app.product.mapping.toProductRecord
import app.product.mapping.toQueryParams
import app.ui.utils.orZero
import catalog.favorites.dto.AddFavoriteProductRequest
import catalog.favorites.dto.DeleteFavoriteProductRequest
import catalog.favorites.dto.GetFavoriteProductsRequest
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteProduct
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SessionFlowSource
import com.valnodor.mobileapp.core.error_handling.AuthorizationRequiredException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import network.dto.PaginationRequest
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.common.InvalidationMode
import replica.ReplicaBuilder
import replica.applyOptimistic
import replica.commit
import replica.refresh
import replica.removeFromPages
import replica.rollback
import replica.ReplicaClient
import me.brabebex.replica.paged.PagedPhysicalReplica
import me.brabebex.replica.paged.PagedReplica
import replica.paged.toPagedReplica
import veltanix.TrackingCallback
import tracker.TechTracker
import tracker.sendEvent
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

class FavoriteProductsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val authStatusProvider: SessionFlowSource,
    private val debugModeStatusProvider: DebugModeStatusProvider,
    private val favoriteProductsApi: FavoriteProductsApi,
    private val analyticsService: TrackingCallback,
    private val techTracker: TechTracker,
) : FavoriteProductsRepository {

    /**
     * Items are keyed by FavoriteIdMapper's product id. The builder reads the auth state, the
     * debug flag and favoriteIds each time it fetches, not when the replica is created.
     */
    private val replica: PagedPhysicalReplica<Product, PageWithTotalAmount<Product>> = replicaClient.createReplica(
        "favoriteProductsReplica",
        PagedReplicaSettings(5.minutes),
        setOf(UserDataTag),
        FavoriteIdMapper,
        emptyList(),
        object : ReplicaBuilder<Product, PageWithTotalAmount<Product>> {

            override suspend fun fetchFirstPage(): PageWithTotalAmount<Product> {
                // Signed-out users get a single empty, final page with no network call.
                if (authStatusProvider.userFlow.value.not()) {
                    return PageWithTotalAmount(totalAmount = 0, items = emptyList(), hasNextPage = false)
                }

                // Debug mode returns, in one page marked final, only the products committed as
                // favorites in this instance, each copied with isFavorite set.
                if (debugModeStatusProvider.debugModeEnabled) {
                    val products = Product.products
                        .filter { product -> product.productId in favoriteIds }
                        .map { product -> product.copy(isFavorite = true) }

                    return PageWithTotalAmount(
                        totalAmount = products.size,
                        items = products,
                        hasNextPage = false
                    )
                }

                val response = favoriteProductsApi.fetchFavoriteProducts(
                    body = GetFavoriteProductsRequest(
                        pagination = PaginationRequest(
                            limit = API_PAGE_SIZE,
                            offset = 0,
                        ),
                    ),
                )

                return response.toPages()
            }

            // The offset is the number of items already loaded. For example, after two full pages
            // of 20 the request asks for offset 40.
            override suspend fun fetchNextPage(page: PagedData<Product, PageWithTotalAmount<Product>>): PageWithTotalAmount<Product> {
                // In debug mode the first page already holds everything, so any further page is
                // empty.
                if (debugModeStatusProvider.debugModeEnabled) {
                    return PageWithTotalAmount(totalAmount = 0, items = emptyList(), hasNextPage = false)
                }

                val response = favoriteProductsApi.fetchFavoriteProducts(
                    body = GetFavoriteProductsRequest(
                        pagination = PaginationRequest(
                            limit = API_PAGE_SIZE,
                            offset = page.items.size,
                        ),
                    ),
                )

                return response.toPages()
            }
        },
    )

    /**
     * Changes only after a successful commit, and only the debug branch of fetchFirstPage reads
     * it.
     */
    private var favoriteIds: Set<ProductId> = emptySet()

    /**
     * Exposes the raw pages as ProductsData through ReplicaStateMapper.
     */
    private val favoriteProducts: PagedReplica<ProductsData> = replica.toPagedReplica(ReplicaStateMapper)

    /**
     * The extra buffer lets tryEmit below succeed without suspending. When 100 events are pending
     * for a slow collector, the oldest is dropped. With no collectors at all, an event is simply
     * lost.
     */
    private val updateEvents = MutableSharedFlow<Pair<ProductId, Boolean>>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override fun observeFavoriteProducts(): PagedReplica<ProductsData> {
        return favoriteProducts
    }

    /**
     * This path always removes, with no delay and no product, so it never sends analytics.
     */
    override suspend fun updateFavoriteProduct(productId: Long) {
        updateFavorite(productId, product = null, isFavorite = false, delayDuration = Duration.ZERO)
    }

    override suspend fun updateFavorite(product: FavoriteProduct, isFavorite: Boolean, delayDuration: Duration) {
        updateFavorite(
            productId = product.productId.value,
            product = product,
            isFavorite = isFavorite,
            delayDuration = delayDuration,
        )
    }

    override val favorites: Flow<Pair<ProductId, Boolean>> = updateEvents

    private suspend fun updateFavorite(
        productId: Long,
        product: FavoriteProduct?,
        isFavorite: Boolean,
        delayDuration: Duration,
    ) {
        // Fails before the cache is touched, so nothing needs to be rolled back.
        if (authStatusProvider.userFlow.value.not()) {
            throw AuthorizationRequiredException()
        }

        // The same update object must be passed to applyOptimistic, commit and rollback.
        val update = ResultMapper<List<PageWithTotalAmount<Product>>>(
            type = 0,
            productId = productId,
            isAdded = isFavorite,
        )

        try {
            replica.applyOptimistic(update)
            // The delay comes after the optimistic change, so the UI already shows it. Cancelling
            // during the delay rolls the change back before any API call is made.
            if (delayDuration > Duration.ZERO) {
                delay(delayDuration)
            }

            if (debugModeStatusProvider.debugModeEnabled) {
                delay(timeMillis = 500)
            } else {
                if (isFavorite) {
                    favoriteProductsApi.addFavoriteProducts(AddFavoriteProductRequest(productId))
                } else {
                    favoriteProductsApi.removeFavoriteProducts(DeleteFavoriteProductRequest(listOf(productId)))
                }
            }

            // Commits only after the API call returns. A thrown exception skips both the commit
            // and the favoriteIds change.
            replica.commit(update)

            favoriteIds = if (isFavorite) {
                favoriteIds + ProductId(productId)
            } else {
                favoriteIds - ProductId(productId)
            }
        } catch (exception: CancellationException) {
            // Roll back the update in a non-cancellable context before rethrowing
            withContext(NonCancellable) {
                // Roll back so the optimistic change is undone once cancellation arrives.
                // NonCancellable lets the suspending rollback finish inside an already
                // cancelled coroutine.
                replica.rollback(update)
            }
            throw exception
        } catch (exception: Exception) {
            // Unlike the cancellation path, this rollback runs in the caller's context, which is
            // still active here.
            replica.rollback(update)
            throw exception
        }

        // A removal prunes the product from the loaded pages locally, with no refetch.
        if (isFavorite.not()) {
            replica.removeFromPages(RemoveProductFromPages(ProductId(productId)))
        }

        if (isFavorite) {
            // An addition is not inserted locally; the list is refetched, through the debug branch
            // when debug mode is on.
            replica.refresh(refreshPolicy = InvalidationMode.RefreshAlways)
        }

        // Reached only after a successful commit, so the flow only reports changes that were
        // accepted.
        updateEvents.tryEmit(Pair(ProductId(productId), isFavorite))

        // Analytics fire only for additions that came through the FavoriteProduct overload.
        if (isFavorite && product != null) {
            val price = product.price
            val brandName = product.brandName
            val name = product.name
            val vendorCode = product.vendorCode
            val category = product.category

            techTracker.sendEvent(
                Click(
                    value = "addToFavourites",
                    contentId = vendorCode.orEmpty(),
                    contentName = name,
                    sku = toProductRecord(vendorCode, name, price),
                    category = category?.let { listOf(it.toCategoryNode()) } ?: emptyList(),
                    customParams = toQueryParams(vendorCode, brandName, category),
                ),
            )

            // Category is optional. When it is null, category_code and category_name are left out
            // of the map, and the click event gets an empty category list.
            val categoryCode = category?.categoryCode?.value
            val categoryName = category?.name

            analyticsService.handleEvent(
                AnalyticsEvent(
                    name = "add_to_wishlist",
                    params = buildMap<String, Param> {
                        put("price", Param.IntParam(price.amount.integer))
                        put("brand_code", Param.StringParam(product.brandCode.value))
                        put("brand_name", Param.StringParam(brandName))
                        put("product_id", Param.LongParam(product.productId.value))
                        put("name", Param.StringParam(name))
                        categoryCode?.let { put("category_code", Param.StringParam(it)) }
                        categoryName?.let { put("category_name", Param.StringParam(it)) }
                    }
                )
            )
        }
    }

    /**
     * Gives the replica a stable key for each item, which lets removeFromPages and the optimistic
     * updates find a product by its id.
     */
    private object FavoriteIdMapper : Function1<Product, ProductId> {

        override fun invoke(product: Product): ProductId {
            return product.productId
        }
    }

    private object ReplicaStateMapper : Function1<PagedData<Product, PageWithTotalAmount<Product>>, ProductsData> {

        /**
         * The count comes from the first page's totalAmount, or 0 before any page loads. For
         * example, if the first page reports 57 and two pages are loaded, productsAmount is 57
         * while products holds 40 items.
         */
        override fun invoke(page: PagedData<Product, PageWithTotalAmount<Product>>): ProductsData {
            return ProductsData.EMPTY.copy(
                productsAmount = page.pages.firstOrNull()?.totalAmount.orZero(),
                products = page.items,
                hasNextPage = page.hasNextPage,
            )
        }
    }

    private companion object {
        /**
         * Used as the limit for both the first-page and next-page requests.
         */
        const val API_PAGE_SIZE = 20
    }
}
