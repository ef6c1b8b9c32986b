/*
 * Backs the favourites list: paged products from a replica, favourite flags from the job launcher,
 * and cart product ids from the shop service. One-shot scroll-to-top signals go through a
 * conflated channel. Each start sends a scroll signal and refreshes the list, while clicks turn
 * raw ids and strings into typed catalog events for onOutput.
 */
package favorites

import app.catalog.favorites.FavoriteProductsRepository
import app.errors.ErrorHandler
import app.ui.utils.PagedState
import app.ui.utils.componentScope
import app.ui.utils.observe
import app.ui.utils.stateOf
import app.cart2.CartProductIdsMapper
import catalog.CatalogActions
import catalog.CatalogActions.CatalogEvent
import catalog2.FavoriteJobLauncher
import catalog2.FavoriteProduct
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The Favorites tab: the favourite products from FavoriteProductsRepository; a toggle removes or
 * restores a favourite through the job launcher, the cart icon opens the quick product sheet and a
 * card opens the product, both through onOutput.
 */
internal class RealFavoritesComponent(
    componentContext: ComponentContext,
    private val onOutput: (CatalogEvent) -> Unit,
    private val errorHandler: ErrorHandler,
    private val favoriteRepository: FavoriteProductsRepository,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val shopService: ShopService,
) : ComponentContext by componentContext, CatalogActions {

    /**
     * One replica is held so that refresh and loadNext act on the same data that products
     * observes.
     */
    private val productsReplica = favoriteRepository.observeFavoriteProducts()

    /**
     * observe ties the collection to this component and reports load errors to errorHandler.
     */
    private val products: StateFlow<PagedState<ProductsData>> = productsReplica.observe(this, errorHandler)

    /**
     * The cart state becomes its product ids, or an empty list while it has no data.
     * SharingStarted.Eagerly starts collecting in the component scope at creation, without waiting
     * for a subscriber, and begins from an empty list.
     */
    private val cartProducts: StateFlow<List<ProductId>> = shopService.observeCart().stateOf(this, errorHandler)
        .map { state -> state.data?.let(CartProductIdsMapper).orEmpty() }
        .stateIn(componentScope(this), SharingStarted.Eagerly, emptyList())

    /**
     * CONFLATED keeps only the latest unread signal, so several starts before the screen collects
     * still give a single scroll. trySend never suspends.
     */
    private val scrollEvents = Channel<Unit>(Channel.CONFLATED)

    override fun observeProducts(): StateFlow<PagedState<ProductsData>> = products

    override fun observeFavorites(): StateFlow<Set<ProductId>> = favoriteJobLauncher.stateFlow

    override fun observeState(): StateFlow<OfferId?> = shopService.loadingState

    override fun observeEvents(): StateFlow<List<ProductId>> = cartProducts

    /**
     * receiveAsFlow hands each signal to one collector only.
     */
    override fun observeScrollEvents(): Flow<Unit> = scrollEvents.receiveAsFlow()

    /**
     * The scroll signal is sent before the refresh, so the list is back at its top when fresh
     * favourites arrive.
     */
    override fun onStart() {
        scrollEvents.trySend(Unit)
        productsReplica.refresh()
    }

    override fun onRefresh() {
        productsReplica.refresh()
    }

    override fun reload() {
        productsReplica.refresh()
    }

    override fun onLoadNext() {
        productsReplica.loadNext()
    }

    override fun onCatalogClick() {
        onOutput(CatalogEvent.CatalogRequested)
    }

    /**
     * Each optional string is wrapped in its type only when present; null stays null.
     */
    override fun onProductCardClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?) {
        onOutput(
            CatalogEvent.ProductDetailsRequested(
                OfferId(offerId), productId, query?.let(::SearchQueryData), source?.let(::SourceData), position?.let(::PositionData),
            )
        )
    }

    /**
     * Takes the same arguments as a card click but sends a different event.
     */
    override fun onCartIconClick(offerId: Long, productId: ProductId?, query: String?, source: String?, position: String?) {
        onOutput(
            CatalogEvent.TelviDexRequested(
                OfferId(offerId), productId, query?.let(::SearchQueryData), source?.let(::SourceData), position?.let(::PositionData),
            )
        )
    }

    /**
     * Every product here is a favourite, so a toggle off removes it; a toggle back on adds the
     * product again from the loaded page.
     */
    override fun onFavoriteIconCLick(productId: ProductId, isFavorite: Boolean) {
        // The launched job is keyed by the product id, and its errors go to errorHandler.
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // The product is looked up only in the page already loaded.
            val product = products.value.data?.products?.firstOrNull { it.productId == productId }
            // If isFavorite is true and the product is loaded, it is added back with its stored
            // fields and a null last value. If isFavorite is false, or the product is not in the
            // loaded page, updateFavoriteProduct gets the raw id.
            if (isFavorite && product != null) {
                favoriteRepository.updateFavorite(
                    FavoriteProduct(productId, product.vendorCode, product.name, product.price, product.brandCode, product.brandName, null),
                    isFavorite = true,
                )
            } else {
                favoriteRepository.updateFavoriteProduct(productId.value)
            }
        }
    }
}
