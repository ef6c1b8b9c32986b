/*
 * Drives a product listing screen for one preconfigured filter. Mutable flows for sorting, filters
 * and selected categories are combined into a ProductsQuery that keys a paged products replica,
 * and that replica joins the category list through ProductsStateMapper to form the screen state.
 * Construction sends visit analytics. When deeplink filters carry nameplate or promotion codes, it
 * also trims the requested nameplates to those actually available and clears them once the
 * promotion dialog closes. User actions either write to these flows or emit ProductsEvent outputs
 * for the caller to handle.
 */
package app.product

import analytics2.AdClick
import analytics.EventHandler
import analytics2.AdType
import app.analytics2.AnalyticsEvents
import app.catalog.categories.CategoriesRepository
import app.catalog.productdetails.ProductDetailsRepository
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import app.catalog3.ProductsReplica
import app.catalog5.ProductListings
import androidx.compose.foundation.lazy.grid.LazyGridState
import catalog2.PositionData
import catalog2.ProductAnimationInfo
import catalog2.SearchQueryData
import catalog2.SourceData
import deeplink.Deeplink
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.events2.EventHandler as GalveNorEventHandler
import app.product.mapping.toQueryParams
import shop.catalog.ProductsQuery
import tracker.TechTracker
import tracker.sendEvent
import app.ui.dialogControl
import app.ui.utils.scrollCommandChannel
import app.ui.utils.computed
import app.ui.utils.componentScope as coroutineScope
import app.ui.utils.observe as observeReplica
import app.ui.utils.stateOf as toStateOrNull
import catalog.category.CategoryQuery
import catalog.filters.FiltersRepository
import com.arkivanov.decompose.ComponentContext
import filter.FilterInfoQuery
import filter.FilterParams
import filter.FilterQueryBuilder
import filter.FilterTarget
import filter.applyFilterRequest
import catalog2.NameplateCode
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import replica.combine
import me.brabebex.replica.algebra.normal.map
import replica.withKey
import replica.withKeyFlow
import replica.paged.toNormal
import replica.paged.withKeyFlow as withPagedKeyFlow
import tech.belbedex.advertisingsdk.creative.domain.model.Size

/**
 * Non-empty constructor categories fix the category list this screen shows; otherwise the
 * repository's full category list is used.
 */
internal class RealProductsComponent(
    componentContext: ComponentContext,
    onOutput: (ProductsViewModel.ProductsEvent) -> Unit,
    internal val preconfiguredFilter: FilterParams,
    internal val categories: Set<CategoryCode>?,
    preconfiguredSorting: SortingOption,
    initialFilters: Deeplink.Category.Filters?,
    private val errorHandler: ErrorHandler,
    private val productsRepository: ProductsReplica,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val filtersRepository: FiltersRepository,
    private val productDetailsRepository: ProductDetailsRepository,
    categoriesRepository: CategoriesRepository,
    cartProductsHandler: ShopService,
    insiderService: EventHandler,
    galveNorService: GalveNorEventHandler,
    productDetailsHandler: DataStream,
    private val techTracker: TechTracker,
) : ProductsViewModel,
    ComponentContext by componentContext {

    private val output = onOutput
    /**
     * The grid scroll state lives in the component and starts at item 0, offset 0; it is exposed
     * as listState.
     */
    private val retainedSlot = LazyGridState(0, 0)
    internal val filtersState = MutableStateFlow(initialFilters)
    /**
     * Computed once from the initial deeplink filters and true if they hold at least one nameplate
     * or promotion code. It gates the deeplink handling in the second init block, and submitSearch
     * resets it to false.
     */
    internal var hasActiveFilters = filtersState.value?.nameplateCodes?.isNotEmpty() == true ||
            filtersState.value?.promotionCodes?.isNotEmpty() == true
    private val sortingFlow = MutableStateFlow(preconfiguredSorting)
    /**
     * Starts from the preconfigured filter merged with any deeplink filters.
     */
    private val filterFlow = MutableStateFlow(preconfiguredFilter.applyFilterRequest(filtersState.value))
    private val categoriesFlow = MutableStateFlow(categories)
    private val filterSheetVisible = MutableStateFlow(false)
    private val eventChannel = scrollCommandChannel()
    /**
     * True only for the Discount listing and never written afterwards; it is exposed as
     * selectedCategories.
     */
    private val discountFlag = MutableStateFlow(preconfiguredFilter == FilterParams.Discount)
    private val promoFlag = MutableStateFlow(false)
    /**
     * Set after the first secondary banner report so that setSecondarySize reports once per
     * component.
     */
    private val bannerShown = MutableStateFlow(false)
    private val isAllFilter = preconfiguredFilter == FilterParams.All
    private val categoriesSource = categoriesRepository.allCategories
    internal val subcategories: StateFlow<List<Category>?>
    internal val productSets: StateFlow<Set<CategoryCode>?>

    /**
     * This block must stay above countFlow and productsFlow, because their initializers read
     * productSets; properties and init blocks run in declaration order.
     */
    init {
        val allCategoriesState = categoriesSource.toStateOrNull(this, errorHandler)
        subcategories = computed(allCategoriesState) { state -> state.data }
        productSets = computed(allCategoriesState) { state -> state.data?.map { it.categoryCode }?.toSet() }
    }

    /**
     * Adds one slot when the category selection narrows the listing. For example, selected {A}
     * against all {A, B} gives +1, while a null, empty or full selection gives +0.
     */
    private val countFlow = computed(
        filterFlow,
        categoriesFlow,
        productSets
    ) { filters, selectedCategories, allCategories ->
        FilterQueryBuilder.countRemainingSlots(filters, preconfiguredFilter) +
                if (selectedCategories.isNullOrEmpty() || selectedCategories == allCategories) 0 else 1
    }
    /**
     * A null selection falls back to all category codes, which are themselves null until the
     * categories load. An empty set is passed through unchanged.
     */
    private val productsFlow = computed(
        sortingFlow,
        filterFlow,
        categoriesFlow,
        productSets
    ) { sorting, filters, selectedCategories, allCategories ->
        ProductsQuery(sorting, filters, categories = selectedCategories ?: allCategories)
    }
    /**
     * Every change of sorting, filters or categories produces a new query key, so the paged
     * replica switches to that key's pages.
     */
    private val categoryFlow = productsRepository.getProductsFlow()
        .withPagedKeyFlow(productsFlow)
    private val categoriesList = if (categories?.isNotEmpty() == true) {
        categoriesRepository.categoryQueryReplica
            .withKey(CategoryQuery(categories))
            .map { it.subcategories }
    } else {
        categoriesRepository.allCategories
    }
    /**
     * Pairs the first-page view of the paged products with the category list through the mapper;
     * reloadProducts refreshes this combined replica.
     */
    private val categoriesRefresh = combine(categoryFlow.toNormal(), categoriesList, ProductsStateMapper(this))
    private val categoriesState = categoriesRefresh.toStateOrNull(this, errorHandler)
    /**
     * Paging state is observed separately from the combined state, and errors from both go to
     * errorHandler.
     */
    private val productsResult = categoryFlow.observeReplica(this, errorHandler)
    /**
     * The cart loading state's offer id wins; the product details stream's offer id is used only
     * when it is null.
     */
    private val cartStatus = computed(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        PreferNonNullReducer
    )
    /**
     * Yields an empty list while the cart is not loaded or has no data.
     */
    private val cartProductsFlow = computed(cartProductsHandler.observeCart().toStateOrNull(this, errorHandler)) { state ->
        state.data?.products?.map { it.productId } ?: emptyList()
    }
    internal val promotionDialog = dialogControl("promotionIsOverDialogControl")

    init {
        // All sends one listing event; Discount and New each also send a visit event to the
        // insider service.
        when (preconfiguredFilter) {
            FilterParams.All -> galveNorService.handleEvent(ProductListings.allProducts)
            FilterParams.Discount -> {
                insiderService.handle(AnalyticsEvents.salesVisited)
                galveNorService.handleEvent(ProductListings.discounts)
            }
            FilterParams.New -> {
                insiderService.handle(AnalyticsEvents.noveltyVisited)
                galveNorService.handleEvent(ProductListings.newArrivals)
            }
        }
        if (hasActiveFilters) {
            // Filters from the deeplink are applied once, as soon as the available filters are loaded
            var job: Job? = null
            // Each productSets emission builds a key from the constructor categories (or all
            // codes) and a snapshot of filterFlow.value; later filter edits do not re-key it.
            val filtersKey = computed(productSets) { allCategories ->
                FilterInfoQuery(FilterTarget.Products(categories ?: allCategories), filterFlow.value)
            }
            job = filtersRepository.filtersReplica
                .withKeyFlow(filtersKey)
                .toStateOrNull(this, errorHandler)
                .onEach { state ->
                    val availableFilters = state.data ?: return@onEach
                    // Stops collecting after the first loaded filter set, so later reloads of
                    // available filters do not overwrite the user's choices.
                    job?.cancel()
                    val requestedNameplates = filterFlow.value.nameplates
                    // Keeps only requested nameplates that are available, in the available list's
                    // order. For example, available [A, B, C] and requested {B, D} gives {B}.
                    filterFlow.value = filterFlow.value.copy(nameplates = availableFilters.nameplates.map { NameplateCode(it.code.value) }.filter { it in requestedNameplates }.toSet())
                }
                .launchIn(coroutineScope)
            // Only hidden values pass, and the first of them is skipped, so only later closings
            // reset the deeplink filters.
            promotionDialog.isVisible()
                .filter { !it }
                .drop(1)
                .onEach {
                    // Keeps only the promotion codes, or drops the deeplink filters entirely if
                    // there are none, and then clears the nameplates.
                    filtersState.value = if (filtersState.value?.promotionCodes.isNullOrEmpty()) {
                        null
                    } else {
                        Deeplink.Category.Filters.EMPTY.copy(promotionCodes = filtersState.value?.promotionCodes.orEmpty())
                    }
                    filterFlow.value = filterFlow.value.copy(nameplates = emptySet())
                }
                .launchIn(coroutineScope)
        }
    }

    /**
     * Each exposed property is the backing field paired here; read the right-hand side to know
     * what it carries, for example filters is the observed paged replica and loadState is the
     * combined ProductsInfo state.
     */
    override val errorState = promoFlag
    override val events = eventChannel
    override val selectedCategories = discountFlag
    override val filters = productsResult
    override val loadState = categoriesState
    override val sortingState = sortingFlow
    override val listState = retainedSlot
    override val pagingDiffer = promotionDialog
    override val searchResults = cartStatus
    override val cartProducts = cartProductsFlow
    override val resultCount = countFlow

    /**
     * Changes no local state; the caller receives the preconfigured filter, the requested
     * categories and the current deeplink filters.
     */
    override fun setCategories(categories: Set<CategoryCode>?) {
        output(
            ProductsViewModel.ProductsEvent.CategoryRequested(
                preconfiguredFilter,
                categories,
                filtersState.value
            )
        )
    }

    /**
     * Resets the deeplink filters to EMPTY rather than null, restores the default filter values
     * for this listing type and closes the promotion dialog.
     */
    override fun clearSearch() {
        filtersState.value = Deeplink.Category.Filters.EMPTY
        filterFlow.value = when (preconfiguredFilter) {
            FilterParams.All -> FilterValues.DEFAULT
            FilterParams.Discount -> FilterValues.STANDARD
            FilterParams.New -> FilterValues.ANYQUERY
        }
        promotionDialog.dismiss()
    }

    override fun selectSorting(sorting: SortingOption) {
        sortingFlow.value = sorting
    }

    override fun applyFilters(filters: FilterValues) {
        filterFlow.value = filters
    }

    override fun setLoading(isLoading: Boolean) {
        // Only records the flag in filterSheetVisible; nothing in this class reads it.
        filterSheetVisible.value = isLoading
    }

    override fun setCategoryFilters(categories: Set<CategoryCode>) {
        // Feeds both countFlow and productsFlow, so the listing reloads under a new query key.
        categoriesFlow.value = categories
    }

    override fun loadNextPage() {
        // Loads the next page for whatever query key is current.
        categoryFlow.loadNext()
    }

    override fun scrollToTop() {
        // Emits a sorting request carrying the current sorting and does not touch listState.
        output(ProductsViewModel.ProductsEvent.SortingRequested(sortingFlow.value))
    }

    override fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    ) {
        // The offer refresh runs in the component scope with errors routed to errorHandler, while
        // the navigation event below is emitted at once without waiting for it.
        coroutineScope.safeLaunchWithDefaults(errorHandler) {
            productDetailsRepository.refreshOffer(offerId)
        }
        output(
            ProductsViewModel.ProductsEvent.ProductDetailsRequested(offerId,
                null,
                productId, query, sourceData, positionData
            )
        )
    }

    override fun openTelviDex(
        offerId: OfferId, productId: ProductId?,
        query: SearchQueryData?,
        sourceData: SourceData?,
        positionData: PositionData?,
    ) {
        output(
            ProductsViewModel.ProductsEvent.TelviDexRequested(offerId,
                productId, query, sourceData, positionData)
        )
    }

    override fun setFavorite(productId: ProductId, isFavorite: Boolean) {
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // The query is read when the job runs, so the favorite change targets the query
            // current at that moment.
            val filters = productsFlow.value
            productsRepository.fetchProductPage(filters, productId, isFavorite, null)
        }
    }

    override fun reloadProducts() {
        // Reloads both the first page and the category list through the combined replica.
        categoriesRefresh.refresh()
    }

    override fun setPrimarySize(size: Size) {
        // Reports the banner on every call; setSecondarySize sends the same event at most once.
        val event = AdClick(
            placementId = "andr_promo_25_img_fix_1-1",
            width = size.width,
            height = size.height,
            clickURL = "",
            adType = AdType.banner,
            contentId = null,
            contentName = null,
            category = emptyList(),
            customParams = toQueryParams(null, null, null)
        )
        techTracker.sendEvent(event)
    }

    override fun setSecondarySize(size: Size) {
        // Later calls return here once the first report has been sent.
        if (bannerShown.value) return
        val event = AdClick(
            placementId = "andr_promo_25_img_fix_1-1",
            width = size.width,
            height = size.height,
            clickURL = "",
            adType = AdType.banner,
            contentId = null,
            contentName = null,
            category = emptyList(),
            customParams = toQueryParams(null, null, null)
        )
        techTracker.sendEvent(event)
        bannerShown.update { true }
    }

    override fun refreshCategories() {
        // Sets the flag exposed as errorState; nothing in this class resets it to false.
        promoFlag.update { true }
    }

    override fun submitSearch() {
        // After this the flag no longer reflects the deeplink filters. The event carries the
        // current filters, the selected categories and the constructor categories, or an empty set
        // when those are null.
        hasActiveFilters = false
        output(
            ProductsViewModel.ProductsEvent.FilterRequested(preconfiguredFilter, filterFlow.value,
                categoriesFlow.value, categories ?: emptySet())
        )
    }

    override fun clearFilters() {
        // Revalidates the data for the current query key; the filters themselves are left
        // unchanged.
        categoryFlow.revalidate()
    }

    override fun refresh() {
        // Leaves all handling to the output callback.
        output(ProductsViewModel.ProductsEvent.SearchRequested)
    }
}
