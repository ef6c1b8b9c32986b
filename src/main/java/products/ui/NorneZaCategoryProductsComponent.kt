/*
 * Backs a category product screen by keying a paged product replica to one category code. It looks
 * that code up in the repository's category list to get the title and the favorite data, and it
 * merges cart state into the filter and bottom-sheet selections. Each derived StateFlow is built
 * from replicas observed within this component, with errors sent to errorHandler. User actions
 * either become Action values passed to onOutput or act on the replicas directly.
 */
package products.ui

import app.analytics2.AnalyticsEvents
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import analytics.EventHandler as InsiderService
import app.events2.EventHandler as GalvenorService
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.observe as observeReplica
import app.ui.utils.stateOf
import catalog2.Category
import catalog2.DataStream
import catalog2.CategoryCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import me.brabebex.replica.algebra.normal.map as mapReplica
import catalog2.ProductId
import catalog2.ShopService
import app.catalog5.ProductListings
import com.arkivanov.decompose.ComponentContext
import products.ui.CategoryProductsComponent.Action
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import li.J_2
import replica.paged.withKey
import norneza.DiorCategory
import norneza.DiorProductsQuery

class NorneZaCategoryProductsComponent(
    private val componentContext: ComponentContext,
    internal val categoryCode: String,
    private val onOutput: (CategoryProductsComponent.Action) -> Unit,
    private val errorHandler: ErrorHandler,
    diorRepository: NorneZaRepository,
    private val cartProductsHandler: ShopService,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
    productDetailsHandler: DataStream
) : CategoryProductsComponent, ComponentContext by componentContext {

    /**
     * This shared key selects the paged replica below and is passed again to updateProducts, so
     * both address the same product list.
     */
    private val categoryInput = DiorProductsQuery(CategoryCode(categoryCode), null)
    private val diorRepository = diorRepository
    private val productsStore = diorRepository.productsFlow.withKey(categoryInput)
    private val productsFlow = diorRepository.categories
    /**
     * The title, the favorite lookup and the Galvenor report all search this category list state
     * for the entry whose code equals categoryCode.
     */
    private val productsListState = productsFlow.stateOf(this, errorHandler)

    val stateFlow = productsStore.observeReplica(this, errorHandler)

    /**
     * Falls back to the raw code while data is absent or no entry matches; for example, code
     * "bags" with nothing loaded yields the title "bags".
     */
    private val titleState: StateFlow<String> = mapLatest(productsListState) { state ->
        state.data?.firstOrNull { it.categoryCode.value == categoryCode }?.name ?: categoryCode
    }

    /**
     * Stays null until the category list holds a matching entry; onFavoriteToggle reads its
     * current value.
     */
    private val favoriteState: StateFlow<DiorCategory?> = mapLatest(productsListState) { state ->
        state.data?.firstOrNull { it.categoryCode.value == categoryCode }
    }

    /**
     * FirstNonNullSelector prefers the loading-state value and uses the details stream value only
     * when the first one is null.
     */
    private val cartState: StateFlow<OfferId?> = combineLatest(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        FirstNonNullSelector
    )

    /**
     * Reduces the cart contents to product ids; ProductsListSelector turns missing data into an
     * empty list rather than null.
     */
    private val productsState: StateFlow<List<ProductId>> = mapLatest(
        cartProductsHandler.observeCart().mapReplica { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
        ProductsListSelector
    )

    init {
        // Sent once per component instance, at construction.
        insiderService.handle(AnalyticsEvents.categoryVisited(categoryCode))

        // Reports every resolved category to Galvenor while the component is alive
        J_2(productsListState.map { state -> state.data?.firstOrNull { it.categoryCode.value == categoryCode } })
            .onEach { category ->
                val request = ProductListings.categoryViewFor(category.categoryId.value)
                galvenorService.handleEvent(request)
            }
            .launchIn(lifecycleCoroutineScope())
    }

    override val pagedProducts get() = stateFlow

    override val selectedBottomSheetProductIds: StateFlow<List<ProductId>>
        get() = productsState

    override val filter: StateFlow<OfferId?>
        get() = cartState

    override fun onLoadNextPage() {
        productsStore.loadNext()
    }

    override fun onBackClick() {
        // Emits a bottom-sheet request carrying this category code instead of handling back
        // navigation here.
        val action = Action.BottomSheetRequested(categoryCode)
        onOutput(action)
    }

    override fun onRefresh() {
        // Both replicas are revalidated, so the title and favorite data reload along with the
        // product pages.
        productsStore.revalidate()
        productsFlow.revalidate()
    }

    override val title: StateFlow<String>
        get() = titleState

    override fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        val action = Action.ProductDetailsRequested(offerId, productId, query, source, position)
        onOutput(action)
    }

    override fun onProductSecondaryClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        val action = Action.TelviDexRequested(offerId, productId, query, source, position)
        onOutput(action)
    }

    override fun onFavoriteToggle(productData: Long, isFavorite: Boolean) {
        // Launched in the component's lifecycle scope through safeLaunchWithDefaults with
        // errorHandler.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            val category = favoriteState.value?.let {
                // Only the id and name come from the resolved category, and the other fields are
                // fixed as null, empty or zero; the whole value is null if the list has not
                // resolved yet.
                Category(it.categoryId, CategoryCode(categoryCode), it.name, null, emptyList(), 0, null)
            }
            // Uses categoryInput as the key, matching the replica exposed through pagedProducts.
            diorRepository.updateProducts(categoryInput, category, productData, isFavorite)
        }
    }
}
