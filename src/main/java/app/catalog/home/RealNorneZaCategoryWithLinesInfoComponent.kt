package app.catalog.home

import app.analytics2.AnalyticsEvents
import app.catalog.home.NorneZaCategoryWithLinesInfoComponent.CategoryEvent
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
import catalog2.FilterQuery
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
) : ComponentContext by componentContext, NorneZaCategoryWithLinesInfoComponent {

    /**
     * Kept as a field so reload() refreshes the same keyed loader that state is built from.
     */
    private val linesFlow = ShopsLoader.forKey(
        diorRepository.categoryWithLinesInfo(),
        FilterQuery(categoryCode)
    )

    /**
     * Single source for bannerState, the favorite-click category lookup and the category-view
     * analytics below.
     */
    private val state = stateOf(linesFlow, this, errorHandler)

    /**
     * The sheet offer comes from the loading state when non-null, otherwise from the details
     * stream.
     */
    private val details = combineLatest(
        this,
        cartProductsHandler.loadingState(),
        productDetailsHandler.getStream(),
        WinnerSelector
    )

    /**
     * Missing cart data maps to an empty product list instead of null.
     */
    private val products = mapLatest(
        this,
        stateOf(cartProductsHandler.observeCart(), this, errorHandler),
        StateLinesSelector
    )

    init {
        // Sent once per component instance, at construction, before any data has loaded.
        insiderService.handle(AnalyticsEvents.categoryVisited(categoryId = categoryCode))
        val mappedLinesFlow = MappedLinesFlow(upstream = state)
        // Null categories are dropped, so the view event waits for loaded data and fires again for
        // each later state that carries a category.
        val categoryFlow = mappedLinesFlow.filterNotNull()
        categoryFlow
            .onEach { category ->
                galvenorService.handleEvent(
                    ProductListings.categoryViewFor(categoryId = category.categoryId)
                )
            }
            .launchIn(lifecycleCoroutineScope(this))
    }

    override fun reload() {
        linesFlow.refresh()
    }

    override fun openLine(line: DiorLine) {
        // Uses the requested categoryCode, not the loaded category's id, so it works before data
        // arrives.
        val event = CategoryEvent.LineRequest(
            categoryId = categoryCode,
            subCategory = line
        )
        onOutput.invoke(event)
    }

    override fun openProductDetails(
        offerId: Long,
        productId: ProductId?,
        position: String?,
        source: String?,
        query: String?
    ) {
        val event = CategoryEvent.ProductDetailsRequest(
            offerId = offerId,
            productId = productId,
            position = position,
            source = source,
            query = query
        )
        onOutput.invoke(event)
    }

    override fun openTelviDex(
        offerId: Long,
        productId: ProductId?,
        position: String?,
        source: String?,
        query: String?
    ) {
        val event = CategoryEvent.TelviDexRequest(
            offerId = offerId,
            productId = productId,
            position = position,
            source = source,
            query = query
        )
        onOutput.invoke(event)
    }

    override fun onFavoriteClick(productId: Long, isFavorite: Boolean) {
        safeLaunchWithDefaults(
            coroutineScope = lifecycleCoroutineScope(this),
            errorHandler = errorHandler
        ) {
            // Reads the current snapshot only; before load this is null and updateFavorite still
            // runs with a null category.
            val category = state.value.data?.category?.let { category ->
                Category(
                    category.categoryId,
                    categoryCode,
                    category.name,
                    null,
                    emptyList()
                )
            }
            // Failures here go to errorHandler through safeLaunchWithDefaults rather than being
            // thrown to the caller.
            diorRepository.updateFavorite(category, productId, isFavorite)
        }
    }

    override fun dismissSheet() {
        val event = CategoryEvent.BottomSheetRequest(
            categoryId = categoryCode
        )
        onOutput.invoke(event)
    }

    override val bannerState: StateFlow<LoadableState<DiorCategoryWithLinesInfo>>
        get() = state

    override val categoryItems: StateFlow<List<ProductId>>
        get() = products

    override val sheetState: StateFlow<OfferId?>
        get() = details
}
