/*
 * Drives a category screen: it loads the category's lines from the repository by category code,
 * exposes that load as state, and turns user actions into CategoryEvent values passed to onOutput.
 * On creation it logs a category visit. Each time the loaded data carries a category, it sends a
 * category-view event, and that collection runs in the lifecycle scope. reload refreshes the same
 * loader that feeds the state. setFavorite reads the current state to build the Category it hands
 * to the repository.
 */
package app.catalog.home

import app.analytics2.AnalyticsEvents
import app.catalog.home.CategoryScreen.CategoryEvent
import app.catalog5.ProductListings
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import analytics.EventHandler as InsiderService
import app.algebra.ShopsLoader
import app.events2.EventHandler as GalvenorService
import app.ui.utils.LoadableState
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog2.Category
import catalog2.DataStream
import catalog2.CategoryCode
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import me.brabebex.replica.algebra.normal.map
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import norneza.DiorCategoryWithLinesInfo
import norneza.DiorLine

class RealNorneZaCategoryWithLinesInfoComponent(
    componentContext: ComponentContext,
    private val categoryCode: String,
    private val onOutput: (CategoryEvent) -> Unit,
    private val errorHandler: ErrorHandler,
    private val diorRepository: NorneZaRepository,
    private val cartProductsHandler: ShopService,
    insiderService: InsiderService,
    galvenorService: GalvenorService,
    productDetailsHandler: DataStream
) : ComponentContext by componentContext, CategoryScreen {

    /**
     * This one loader instance feeds state and is also what reload refreshes, so both must keep
     * using the same object.
     */
    private val linesFlow = ShopsLoader.load(
        diorRepository.categoryInfoProducts,
        CategoryCode(categoryCode)
    )

    /**
     * The resulting StateFlow is returned by getBannerState, watched in init, and read
     * synchronously in setFavorite.
     */
    private val state = stateOf(linesFlow, this, errorHandler)

    /**
     * WinnerSelector prefers the cart loading state's offer: (7, 42) gives 7, and (null, 42) gives
     * 42, so the details stream's offer shows only while the cart offer is null.
     */
    private val details = combineLatest(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        WinnerSelector
    )

    /**
     * Reduces the cart to its product ids. StateLinesSelector turns a state without data into an
     * empty list, so getCategoryItems never exposes null.
     */
    private val products = mapLatest(
        stateOf(cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }, this, errorHandler),
        StateLinesSelector
    )

    init {
        // Uses the raw code string as the name and fires once per component creation, before any
        // data arrives.
        insiderService.handle(AnalyticsEvents.categoryVisited(categoryName = categoryCode))
        val mappedLinesFlow = MappedLinesFlow(upstream = state)
        // States without data are dropped. There is no de-duplication, so a new view event follows
        // every emission that carries a category, for example after a favorite update reloads the
        // data.
        val categoryFlow = mappedLinesFlow.filterNotNull()
        categoryFlow
            .onEach { category ->
                galvenorService.handleEvent(
                    ProductListings.categoryViewFor(categoryCode = category.categoryId.value)
                )
            }
            .launchIn(lifecycleCoroutineScope(this))
    }

    override fun reload() {
        linesFlow.refresh()
    }

    /**
     * Only the line and this component's code are forwarded; navigation is left to whoever handles
     * onOutput.
     */
    override fun openLine(line: DiorLine) {
        val event = CategoryEvent.LineRequested(
            categoryCode = CategoryCode(categoryCode),
            line = line
        )
        onOutput.invoke(event)
    }

    override fun openProductDetails(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Each optional string is wrapped only when present; a null stays null in the event.
        val event = CategoryEvent.ProductDetailsRequested(
            offerId = OfferId(offerId),
            productId = productId,
            position = position?.let(::PositionData),
            source = source?.let(::SourceData),
            query = query?.let(::SearchQueryData)
        )
        onOutput.invoke(event)
    }

    override fun openTelviDex(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Built from the same fields as the product-details event but emitted as a separate event
        // type.
        val event = CategoryEvent.TelviDexRequested(
            offerId = OfferId(offerId),
            productId = productId,
            position = position?.let(::PositionData),
            source = source?.let(::SourceData),
            query = query?.let(::SearchQueryData)
        )
        onOutput.invoke(event)
    }

    override fun setFavorite(productId: Long, isFavorite: Boolean) {
        safeLaunchWithDefaults(
            scope = lifecycleCoroutineScope(this),
            errorHandler = errorHandler
        ) {
            // If nothing is loaded yet, category is null and null is passed on to the repository.
            // The remaining constructor values are fixed, not taken from the loaded data.
            val category = state.value.data?.category?.let { category ->
                Category(
                    category.categoryId,
                    CategoryCode(categoryCode),
                    category.name,
                    null,
                    emptyList(),
                    0
                )
            }
            diorRepository.updateCategoryInfoProducts(category, productId, isFavorite)
        }
    }

    override fun dismissSheet() {
        // The sheet request carries only the current code, wrapped as a CategoryCode.
        val event = CategoryEvent.BottomSheetRequested(
            currentCategoryCode = CategoryCode(categoryCode)
        )
        onOutput.invoke(event)
    }

    override fun getBannerState(): StateFlow<LoadableState<DiorCategoryWithLinesInfo>> = state

    override fun getCategoryItems(): StateFlow<List<ProductId>> = products

    override fun getSheetState(): StateFlow<OfferId?> = details
}
