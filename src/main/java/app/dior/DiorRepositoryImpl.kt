/*
 * Builds cached replicas for banners, bestsellers, novelties, cross offers, categories, category
 * details and paged product lists from one ReplicaClient, each child with five-minute settings.
 * Favorite changes travel two ways. Emissions from FavoriteRepository.favorites are pushed into
 * the cached bestsellers, paged products and category replicas through mutateData. The update
 * methods take a second path: they find the product in a replica's current state, mark it in
 * favoriteProductsState, apply an optimistic update, call updateFavorite, then commit, or roll
 * back and rethrow on failure.
 */
package app.dior

import me.brabebex.replica.single.ReplicaSettings
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.ProductId
import catalog2.SessionFlowSource
import app.catalog3.CatalogApi
import app.device.DeviceIdSource
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import network.ProductReplicaTag
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.keyed_paged.KeyedPagedReplica
import me.brabebex.replica.keyed_paged.KeyedPagedReplicaSettings
import me.brabebex.replica.keyed_paged.map
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.single.currentState
import replica.ReplicaClient
import norneza.DiorCategory
import norneza.DiorCategoryBanner
import norneza.DiorCategoryWithLinesInfo
import norneza.DiorCategoryWithSubCategoryInfo
import norneza.DiorProduct
import norneza.DiorProductPage
import norneza.DiorProductsQuery
import norneza.ProductListType
import norneza.toCartItem
import norneza.withUpdatedIsFavorite

/**
 * Several fetchers receive this repository, so they are built while the object is still being
 * constructed and can read its members later during fetches.
 */
internal class DiorRepositoryImpl(
    replicaClient: ReplicaClient,
    private val favoriteProductsUpdater: FavoriteRepository,
    debugModeStatusProvider: DebugModeStatusProvider,
    appCoroutineScope: CoroutineScope,
    diorApi: NorneZaApi,
    productsApi: CatalogApi,
    internal val deviceInfoService: DeviceIdSource,
    internal val authStatusProvider: SessionFlowSource,
) : NorneZaRepository {

    /**
     * Starts from DiorProduct.products and is changed by the update methods through
     * withUpdatedIsFavorite before the remote favorite call is made.
     */
    internal val favoriteProductsState: MutableStateFlow<List<DiorProduct>> = MutableStateFlow(DiorProduct.products)

    /**
     * The banners fetcher gets the repository itself as well as the API, unlike the bestsellers
     * and novelty fetchers.
     */
    override val categoryBanners =
        replicaClient.create<List<DiorCategoryBanner>>(
            key = "diorCategoryBanners",
            cachePolicy = ReplicaSettings(5.minutes),
            tags = setOf(ProductReplicaTag),
            fetcher = BannersReplicaFetcher(this, diorApi)
        )

    override val bestsellers =
        replicaClient.create<List<DiorProduct>>(
            key = "diorBestsellers",
            cachePolicy = ReplicaSettings(5.minutes),
            tags = setOf(ProductReplicaTag),
            fetcher = BestsellersReplicaFetcher(diorApi)
        )

    override val novelties =
        replicaClient.create<List<DiorProduct>>(
            key = "diorNovelty",
            cachePolicy = ReplicaSettings(5.minutes),
            tags = setOf(ProductReplicaTag),
            fetcher = NoveltyFetcher(diorApi)
        )

    /**
     * One child replica per ProductId, named by the id's toString, and each child gets its own
     * five-minute settings from childPolicy.
     */
    override val crossOffers =
        replicaClient.adProductsStore<ProductId, List<DiorProduct>>(
            query = "diorCrossOffers",
            queryKey = { it.toString() },
            childPolicy = { ReplicaSettings(5.minutes) },
            dependencies = setOf(ProductReplicaTag),
            fetcher = CrossOffersFetcher(diorApi)
        )

    /**
     * The only store here created without the ProductReplicaTag set.
     */
    override val categories =
        replicaClient.create<List<DiorCategory>>(
            key = "diorCategories",
            cachePolicy = ReplicaSettings(5.minutes),
            fetcher = CategoriesReplicaFetcher(debugModeStatusProvider, diorApi)
        )

    override val categoryInfoProducts =
        replicaClient.adProductsStore<CategoryCode, DiorCategoryWithLinesInfo>(
            query = "diorCategoryInfoProducts",
            queryKey = { it.toString() },
            childPolicy = { ReplicaSettings(5.minutes) },
            dependencies = setOf(ProductReplicaTag),
            fetcher = CategoryLinesFetcher(debugModeStatusProvider, this, productsApi)
        )

    override val categoryWithSubCategoryInfoProducts =
        replicaClient.adProductsStore<CategoryCode, DiorCategoryWithSubCategoryInfo>(
            query = "diorCategoryWithSubCategoryInfoProducts",
            queryKey = { it.toString() },
            childPolicy = { ReplicaSettings(5.minutes) },
            dependencies = setOf(ProductReplicaTag),
            fetcher = CategoryFetchFlow(debugModeStatusProvider, this, productsApi)
        )

    /**
     * Private paged store keyed by query string, with items identified by productId. Callers see
     * it only through productsFlow, and the update methods mutate it directly.
     */
    private val products =
        replicaClient.createPaged<DiorProductsQuery, DiorProduct, DiorProductPage>(
            query = "diorProducts",
            queryKey = { it.toString() },
            settings = KeyedPagedReplicaSettings(5),
            childPolicy = { PagedReplicaSettings(5.minutes) },
            dependencies = setOf(ProductReplicaTag),
            itemKey = { it.productId },
            fetcher = ProductsFetcher(debugModeStatusProvider, this, productsApi)
        )

    /**
     * Exposes each child's data as a flat list of loaded items, dropping page structure and
     * ignoring the query key passed to the mapper.
     */
    override val productsFlow: KeyedPagedReplica<DiorProductsQuery, List<DiorProduct>> = products.map { _, data -> data.items }

    /**
     * Declared after every replica property, so the properties are already initialized when
     * collection begins in appCoroutineScope, and it keeps running for as long as that scope
     * lives.
     */
    init {
        // Keeps the cached product lists in sync with favorite changes made elsewhere.
        favoriteProductsUpdater.favorites
            .onEach { (id, inFavorite) -> reloadAll(id.value, inFavorite) }
            .launchIn(appCoroutineScope)
    }

    /**
     * Applies the new flag to bestsellers, to every child of the paged products store and to every
     * child of both category stores. The novelties and crossOffers replicas are not mutated here.
     */
    private suspend fun reloadAll(productId: Long, isFavorite: Boolean) {
        bestsellers.mutateData(FavoriteListMapper(productId, isFavorite))
        // Reuses PagesFavoriteUpdate so the list mapper runs over the pages of each child's
        // PagedData.
        products.onEachPagedReplica { mutateData { data -> PagesFavoriteUpdate(NorneZaListMapper(productId, isFavorite)).apply(data) } }
        categoryInfoProducts.onEachReplica {
            // Wraps DetailsMapper in a function so mutateData receives a typed transformer,
            // casting the result back to DiorCategoryWithLinesInfo.
            mutateData(
                DetailsMapper(0, productId, isFavorite)
                    .let { update -> { info -> update.apply(info) as DiorCategoryWithLinesInfo } }
            )
        }
        categoryWithSubCategoryInfoProducts.onEachReplica { mutateData { info -> ProductMapper(productId, isFavorite).apply(info) as DiorCategoryWithSubCategoryInfo } }
    }

    /**
     * Does nothing when productListType is null or not one of the three handled types, or when the
     * product is not in that list's current state.
     */
    override suspend fun updateFavoriteState(
        productId: Long,
        productListType: ProductListType?,
        isFavorite: Boolean
    ) {
        val product = when (productListType) {
            ProductListType.Bestsellers -> bestsellers.currentState.data?.value?.firstOrNull { it.productId == ProductId(productId) }
            ProductListType.Novelties -> novelties.currentState.data?.value?.firstOrNull { it.productId == ProductId(productId) }
            // Cross offers are stored under the same ProductId, so this searches the offer list
            // cached for that product.
            ProductListType.CrossOffers -> crossOffers.getCurrentState(ProductId(productId))?.data?.value?.firstOrNull { it.productId == ProductId(productId) }
            else -> null
        }
        if (product != null) {
            // No category is attached for these lists, unlike the category-based update methods.
            val favoriteProduct = product.toCartItem(category = null)
            favoriteProductsState.update { it.withUpdatedIsFavorite(ProductId(productId), isFavorite) }
            @Suppress("UNCHECKED_CAST")
            val update = ProductListMapper(productId, isFavorite) as OptimisticUpdate<List<DiorProduct>>
            // Picks the same replica as the begin step. The else branch can only be reached with
            // Bestsellers, because every other type left product null above.
            suspend fun rollback() = when (productListType) {
                ProductListType.Novelties -> novelties.rollbackOptimisticUpdate(update)
                ProductListType.CrossOffers -> crossOffers.rollbackOptimisticUpdate(ProductId(productId), update)
                else -> bestsellers.rollbackOptimisticUpdate(update)
            }
            // Begin, then the remote call, then commit. A failure in updateFavorite therefore
            // leaves the optimistic change in place until rollback removes it.
            try {
                when (productListType) {
                    ProductListType.Novelties -> novelties.beginOptimisticUpdate(update)
                    ProductListType.CrossOffers -> crossOffers.beginOptimisticUpdate(ProductId(productId), update)
                    else -> bestsellers.beginOptimisticUpdate(update)
                }
                favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
                when (productListType) {
                    ProductListType.Novelties -> novelties.commitOptimisticUpdate(update)
                    ProductListType.CrossOffers -> crossOffers.commitOptimisticUpdate(ProductId(productId), update)
                    else -> bestsellers.commitOptimisticUpdate(update)
                }
            } catch (e: CancellationException) {
                // NonCancellable lets the suspending rollback run even though this coroutine is
                // already cancelled. The rethrow keeps the cancellation going. This catch must
                // come before the Exception catch, because CancellationException is an Exception
                // subclass and would otherwise be caught there.
                withContext(NonCancellable) { rollback() }
                throw e
            } catch (e: Exception) {
                rollback()
                throw e
            }
        }
    }

    /**
     * A null category, a replica with no loaded data or a product missing from every group makes
     * this a no-op.
     */
    override suspend fun updateCategoryWithSubCategoryInfoProducts(category: Category?, productId: Long, isFavorite: Boolean) {
        if (category != null) {
            val categoryCode = category.categoryCode
        
            // Each entry of products is a pair whose second element holds products. These lists
            // are flattened and the first match is taken.
            val product = categoryWithSubCategoryInfoProducts.getCurrentState(categoryCode)?.data?.value
                ?.products
                ?.flatMap { it.second }
                ?.firstOrNull { it.productId == ProductId(productId) }
            if (product != null) {
                val favoriteProduct = product.toCartItem(category)
                favoriteProductsState.update { it.withUpdatedIsFavorite(ProductId(productId), isFavorite) }
                @Suppress("UNCHECKED_CAST")
                val update = ProductMapper(productId, isFavorite) as OptimisticUpdate<DiorCategoryWithSubCategoryInfo>
                try {
                    categoryWithSubCategoryInfoProducts.beginOptimisticUpdate(categoryCode, update)
                    favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
                    categoryWithSubCategoryInfoProducts.commitOptimisticUpdate(categoryCode, update)
                } catch (e: CancellationException) {
                    withContext(NonCancellable) { categoryWithSubCategoryInfoProducts.rollbackOptimisticUpdate(categoryCode, update) }
                    throw e
                } catch (e: Exception) {
                    categoryWithSubCategoryInfoProducts.rollbackOptimisticUpdate(categoryCode, update)
                    throw e
                }
            }
        }
    }

    /**
     * Looks only at items already loaded for this query. The category is required even though it
     * is only used to build the cart item.
     */
    override suspend fun updateProducts(query: DiorProductsQuery, category: Category?, productId: Long, isFavorite: Boolean) {
        if (category != null) {
            val product = products.getCurrentState(query)?.data?.value?.items?.firstOrNull { it.productId == ProductId(productId) }
            if (product != null) {
                val favoriteProduct = product.toCartItem(category)
                favoriteProductsState.update { it.withUpdatedIsFavorite(ProductId(productId), isFavorite) }

                // Already typed for PagedData, so no cast is needed. The same instance is passed
                // to begin, commit and rollback.
                val update = PagesFavoriteUpdate(NorneZaListMapper(productId, isFavorite))
                try {
                    products.beginOptimisticUpdate(query, update)
                    favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
                    products.commitOptimisticUpdate(query, update)
                } catch (e: CancellationException) {
                    withContext(NonCancellable) { products.rollbackOptimisticUpdate(query, update) }
                    throw e
                } catch (e: Exception) {
                    products.rollbackOptimisticUpdate(query, update)
                    throw e
                }
            }
        }
    }

    /**
     * Same flow as the subcategory variant, but it uses categoryInfoProducts and a DetailsMapper
     * built with 0 as its first argument.
     */
    override suspend fun updateCategoryInfoProducts(category: Category?, productId: Long, isFavorite: Boolean) {
        if (category != null) {
            val categoryCode = category.categoryCode
            val product = categoryInfoProducts.getCurrentState(categoryCode)?.data?.value
                ?.products
                ?.flatMap { it.second }
                ?.firstOrNull { it.productId == ProductId(productId) }
            if (product != null) {
                val favoriteProduct = product.toCartItem(category)
                favoriteProductsState.update { it.withUpdatedIsFavorite(ProductId(productId), isFavorite) }
                @Suppress("UNCHECKED_CAST")
                val update = DetailsMapper(0, productId, isFavorite) as OptimisticUpdate<DiorCategoryWithLinesInfo>
                try {
                    categoryInfoProducts.beginOptimisticUpdate(categoryCode, update)
                    favoriteProductsUpdater.updateFavorite(favoriteProduct, isFavorite)
                    categoryInfoProducts.commitOptimisticUpdate(categoryCode, update)
                } catch (e: CancellationException) {
                    withContext(NonCancellable) { categoryInfoProducts.rollbackOptimisticUpdate(categoryCode, update) }
                    throw e
                } catch (e: Exception) {
                    categoryInfoProducts.rollbackOptimisticUpdate(categoryCode, update)
                    throw e
                }
            }
        }
    }
}

/** A page-list update of NorneZaListMapper's kind as an update of the paged data; equal while it wraps the same update. */
private data class PagesFavoriteUpdate(val update: OptimisticUpdate<Any?>) : OptimisticUpdate<PagedData<DiorProduct, DiorProductPage>> {
    /**
     * Hands the wrapped update the whole page list and rebuilds the PagedData with its result. For
     * data with three pages, update.apply receives that three-page list, and withPages gets the
     * list returned, cast back to pages.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(data: PagedData<DiorProduct, DiorProductPage>) =
        data.withPages(update.apply(data.pages) as List<DiorProductPage>)
}
