/*
 * Drives a category screen. It holds the selected categories, filter values and sorting as state
 * flows and derives from them a products query that keys a paged products replica. That replica is
 * combined with the category, its banner and its ad products into one loadable screen state. The
 * init block reports each newly loaded category to analytics. When the deeplink preselected
 * nameplates or promotions, it also checks them once against the category's available filters and
 * shows the promotion dialog if any are missing. Public methods update the state flows, send ad
 * click and impression events through the tech tracker, and pass navigation requests to the parent
 * through onOutput.
 */
package app.categoryinfo

import app.product.mapping.toCategoryNode
import analytics2.AdClick
import analytics2.AdImp
import analytics2.AdType
import app.analytics2.AnalyticsEvents
import app.banner.BannerSource
import app.catalog.categories.CategoriesRepository
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog3.ProductsReplica
import app.catalog5.ProductListings
import app.categoryinfo.CategoryScreen.CategoryEvent
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.events2.EventHandler
import app.network.AdTechService
import app.product.mapping.toQueryParams as buildQueryParams
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import app.ui.utils.computed
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observe
import app.ui.utils.scrollCommandChannel
import app.ui.utils.stateOf
import androidx.compose.foundation.lazy.grid.LazyGridState
import banner2.BannerQuery
import catalog.category.CategoryInfo
import catalog.category.CategoryQuery
import catalog.filters.FiltersRepository
import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.EventSource
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import deeplink.Deeplink
import filter.FilterInfoQuery
import filter.FilterParams
import filter.FilterTarget
import filter.FilterValues
import filter.SortingOption
import filter.applyFilterRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.brabebex.replica.algebra.normal.combine
import me.brabebex.replica.algebra.normal.withKey
import replica.paged.toNormal
import me.brabebex.replica.algebra.paged.withKey as withPagedKey
import veltanix.EvroTorTracker
import analytics.EventHandler as InsiderService
import filter.FilterInfo
import kotlinx.coroutines.flow.filter
import shop.catalog.ProductsQuery
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tracker.TechTracker
import tracker.sendEvent

internal class RealCategoryInfoComponent(
    componentContext: ComponentContext,
    private val onOutput: (CategoryEvent) -> Unit,
    private val initialCategoryCode: String,
    internal val initialState: Deeplink.Category.Filters?,
    private val preconfiguredSorting: SortingOption,
    private val errorHandler: ErrorHandler,
    internal val categoriesRepository: CategoriesRepository,
    private val productsRepository: ProductsReplica,
    private val filtersRepository: FiltersRepository,
    bannersRepository: BannerSource,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val analyticsService: InsiderService,
    internal val evroTorTrackingService: EvroTorTracker,

    private val appCoroutineScope: CoroutineScope,

    cartProductsHandler: ShopService,
    productDetailsHandler: DataStream,
    private val galvenorService: EventHandler,
    private val techTracker: TechTracker,
    private val emptyUrlRetrofitService: AdTechService,
    private val productDetailsRepository: ProductDetailsRepository,
) : ComponentContext by componentContext, CategoryScreen {

    private var bannerHeight = 0f

    /**
     * Set by the first loadAd call so that later loadAd calls send nothing; reloadAd neither
     * checks nor resets it, so once true it stays true for the component's lifetime.
     */
    private var bannerShown = false

    // Индексы скролла
    override val navigation = LazyGridState(0, 0)

    /**
     * True only when the deeplink carried at least one nameplate or promotion code; a null
     * initialState gives false, and then the one-time filter check and dialog wiring in init are
     * skipped entirely.
     */
    private val hasInitialSelection: Boolean =
        initialState?.nameplateCodes.orEmpty().isNotEmpty() ||
            initialState?.promotionCodes.orEmpty().isNotEmpty()

    /**
     * Starts as just the initial category; setCategories replaces the whole set, and both
     * sortedProducts and getScrollPosition recompute from it.
     */
    private val selectedCategories = MutableStateFlow(setOf(CategoryCode(initialCategoryCode)))

    /**
     * With no deeplink state, the filters are the all-products defaults.
     */
    private val filters = MutableStateFlow(FilterParams.All.applyFilterRequest(initialState))

    private val sorting = MutableStateFlow(preconfiguredSorting)

    override val getSorting: StateFlow<SortingOption?> = sorting

    /**
     * Adds the filter count to the number of selected categories other than the initial one.
     * Example: filterCount 2 and selection {initial, A, B} gives 2 + 2 = 4; if the initial code is
     * absent from the set, every selected code counts.
     */
    override val getScrollPosition: StateFlow<Int?> =
        computed(filters, selectedCategories) { values, categories ->
            values.filterCount + (categories - CategoryCode(initialCategoryCode)).size
        }

    private val refreshingStatus = MutableStateFlow(false)

    override val events = scrollCommandChannel()

    /**
     * Rebuilt whenever sorting, filters or selected categories change; each new query becomes the
     * key of productsReplica, so the paged list switches to that query's data, and setFavorite
     * passes the current value along.
     */
    private val sortedProducts =
        computed(sorting, filters, selectedCategories) { sorting, filters, categories ->
            ProductsQuery(
                categories = categories,
                filters = filters,
                sorting = sorting,
            )
        }

    private val productsReplica = productsRepository.getProductsFlow()
        .withPagedKey(sortedProducts)

    /**
     * The banner key is fixed to the initial category with no page, so selecting other categories
     * never changes which banner is loaded.
     */
    private val categoryBanner = BannerQuery(
        page = null,
        categoryCode = CategoryCode(initialCategoryCode),
    )

    /**
     * Keyed on the initial category alone, so title and currentCategory ignore later setCategories
     * calls.
     */
    private val categoryState = categoriesRepository.categoryQueryReplica
        .withKey(CategoryQuery(setOf(CategoryCode(initialCategoryCode))))
        .stateOf(this, errorHandler)

    /**
     * Merged from the category state and the list of all categories through SelectedFilterMerger;
     * the result keys the ad products replica in categoryData and feeds adPlacementId.
     */
    private val currentCategory = computed(
        categoryState,
        categoriesRepository.allCategories.stateOf(this, errorHandler),
        SelectedFilterMerger,
    )

    override val title: StateFlow<String> = computed(categoryState) { it.data?.name.orEmpty() }

    override val adPlacementId: StateFlow<String> = computed(currentCategory, SubtitleExtractor)

    /**
     * The category replica here uses the same key as categoryState. Of the banners only the first
     * is kept (null when the list is empty), and the paged products are reduced to their total,
     * items and hasNextPage.
     */
    private val categoryData = combine(
        categoriesRepository.categoryQueryReplica
            .withKey(CategoryQuery(setOf(CategoryCode(initialCategoryCode)))),
        productsReplica.toNormal(),
        bannersRepository.getBannerReplica().withKey(categoryBanner),
        productsRepository.getAdProducts().withKey(currentCategory),
    ) { category, products, banners, adProducts ->
        CategoryInfo(
            category,
            banners.firstOrNull(),
            ProductsData(products.total, products.items, products.hasNextPage),
            adProducts,
        )
    }

    /**
     * Later methods read productPages.value.data?.category; until the combined data has loaded it
     * is null, so onFiltersButtonClick and setFavorite return without acting and the ad events
     * carry null category fields.
     */
    override val productPages: StateFlow<LoadableState<CategoryInfo>> =
        categoryData.stateOf(this, errorHandler)

    // Список Products & пагинация
    override val filterState: StateFlow<PagedState<*>?> =
        productsReplica.observe(this, errorHandler)

    /**
     * Emits the cart handler's loading offer when it is non-null, otherwise the offer from the
     * product details stream.
     */
    override val offerState: StateFlow<OfferId?> = computed(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
    ) { loading, details -> loading ?: details }

    /**
     * Ids of the products in the cart; an empty list while the cart state has no data.
     */
    override val getProducts: StateFlow<List<ProductId>> = computed(
        cartProductsHandler.observeCart().stateOf(this, errorHandler),
    ) { state -> state.data?.products?.map { it.productId }.orEmpty() }

    internal val promotionDialog = dialogControl("promotionIsOverDialogControl")

    override val bottomSheet: DialogControl<Unit, Unit>
        get() = promotionDialog

    // Фиксация для AdImp
    private val adImpressions = mutableMapOf<AdProduct, Boolean>()

    init {
        // Only a change of the loaded category id passes the distinct step, so refreshes or new
        // pages of the same category do not repeat the visit events; each new id sends the
        // analytics visit, launches the category tracking and sends the category view event.
        productPages
            .mapNotNull { it.data }
            .distinctUntilChangedBy { it.category.categoryId }
            .onEach { info ->
                val category = info.category
                analyticsService.handle(AnalyticsEvents.categoryVisited(category.name))
                // EvroTor takes the category's path of names, looked up among all categories.
                lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
                    TrackCategoryAction(info, this@RealCategoryInfoComponent)()
                }
                galvenorService.handleEvent(ProductListings.categoryViewFor(category.categoryId.value))
            }
            .launchIn(lifecycleCoroutineScope())

        if (hasInitialSelection) {
            // The job cancels itself after the first loaded filters
            var filtersJob: Job? = null
            // The variable is declared before assignment so the onEach lambda can cancel the very
            // collection it runs in. Filters are requested for the initial category with empty
            // values, which yields the set this category offers.
            filtersJob = filtersRepository.filtersReplica
                .withKey(
                    FilterInfoQuery(
                        FilterTarget.Category(setOf(CategoryCode(initialCategoryCode))),
                        FilterValues.EMPTY,
                    ),
                )
                .stateOf(this, errorHandler)
                .onEach { state ->
                    val availableFilters = state.data ?: return@onEach
                    // Any deeplink nameplate, promotion or brand missing from the available
                    // filters shows the promotion dialog; states without data returned earlier, so
                    // the check waits for a loaded result.
                    if (!availableFilters.containsAll(filters.value)) {
                        promotionDialog.setResult(Unit)
                    }
                    // Cancels after the first state that has data, whether or not the dialog was
                    // shown, so a later refresh of the filters never re-triggers the check.
                    filtersJob?.cancel()
                }
                .launchIn(lifecycleCoroutineScope())

            // Each time the dialog reports visible, the filters are reset to empty, so the
            // products query drops the deeplink selection while the dialog is on screen.
            promotionDialog.isVisible()
                .filter { it }
                .onEach { filters.value = FilterValues.EMPTY }
                .launchIn(lifecycleCoroutineScope())
        }
    }

    /**
     * Clears the filters and dismisses the dialog; unlike setFilters it emits no scroll command,
     * even when the filters were not already empty.
     */
    override fun showCategoryInfo() {
        filters.value = FilterValues.EMPTY
        promotionDialog.dismiss()
    }

    override fun setBannerHeight(height: Float) {
        bannerHeight = height
    }

    /**
     * Refreshes all four combined replicas: category, products, banner and ad products.
     */
    override fun showEmptyState() {
        categoryData.refresh()
    }

    override fun hideEmptyState() {
        categoryData.refresh()
    }

    /**
     * The fourth AdClick argument holds the vendor code in product events; banner events leave it
     * empty and carry the category id, code, a one-node category list and the query params built
     * from the category.
     */
    override fun loadAd(placementId: String, size: Size, category: Category) {
        if (bannerShown) return
        val event = AdClick(
            placementId,
            size.width,
            size.height,
            "",
            AdType.banner,
            category.categoryId.value.toString(),
            category.categoryCode.value,
            listOf(category.toCategoryNode()),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        bannerShown = true
    }

    /**
     * Builds the same event as loadAd but without the bannerShown guard, so every call sends one.
     */
    override fun reloadAd(placementId: String, size: Size, category: Category) {
        val event = AdClick(
            placementId,
            size.width,
            size.height,
            "",
            AdType.banner,
            category.categoryId.value.toString(),
            category.categoryCode.value,
            listOf(category.toCategoryNode()),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
    }

    /**
     * Passes the category's code to the parent as a subcategory request; no local state changes.
     */
    override fun removeAd(location: Category) {
        onOutput(CategoryEvent.SubCategoryRequested(location.categoryCode))
    }

    override fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: EventSource?,
        position: ProductPosition?,
    ) {
        onOutput(CategoryEvent.TelviDexRequested(offerId, productId, query, source, position))
    }

    override fun trackProductClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: EventSource?,
        position: ProductPosition?,
        adProduct: AdProduct?,
        maxPrice: Int?,
        price: Int?,
    ) {
        val width = maxPrice
        val height = price
        // The offer refresh runs in the background; the click event and the product request below
        // are sent without waiting for it.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            productDetailsRepository.refreshOffer(offerId)
        }
        val category = productPages.value.data?.category
        // Missing sizes fall back to 0 and a missing ad product to an empty vendor code; before
        // data loads, the category fields are null and the category list is empty.
        val event = AdClick(
            "",
            width ?: 0,
            height ?: 0,
            adProduct?.product?.vendorCode?.toString() ?: "",
            AdType.product,
            category?.categoryId?.value?.toString(),
            category?.categoryCode?.value,
            category?.let { listOf(it.toCategoryNode()) } ?: emptyList(),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        // The summary comes from the ad product when one is given, otherwise from the first loaded
        // product with a matching id; it is null when nothing loaded matches.
        val productInfo = if (adProduct != null) {
            adProduct.product.toSummary()
        } else {
            productPages.value.data?.productsData?.products
                ?.firstOrNull { it.productId == productId }
                ?.toSummary()
        }
        onOutput(
            CategoryEvent.ProductRequested(
                offerId,
                productId,
                query,
                source,
                position,
                productInfo,
            ),
        )
    }

    override fun updateProduct(adProduct: AdProduct, width: Int, height: Int) {
        // Each ad product sends at most one impression for the component's lifetime; the map keys
        // on AdProduct equality, so equal ad products count as one.
        if (adImpressions[adProduct] == true) return
        val category = productPages.value.data?.category
        val event = AdImp(
            "",
            width,
            height,
            adProduct.product.vendorCode?.toString() ?: "",
            category?.categoryId?.value?.toString(),
            category?.categoryCode?.value,
            category?.let { listOf(it.toCategoryNode()) } ?: emptyList(),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        adImpressions[adProduct] = true
    }

    override fun setSorting(sorting: SortingOption) {
        // Compared before assigning so that only an actual change scrolls the grid to the top;
        // setting the current sorting again does nothing visible. The emit is launched in a
        // coroutine because it suspends.
        val needToScroll = this.sorting.value != sorting
        this.sorting.value = sorting
        if (needToScroll) {
            lifecycleCoroutineScope().launch {
                events.emit(ScrollCommand.ScrollToTop(false))
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        refreshingStatus.value = isLoading
    }

    override fun onFiltersButtonClick() {
        // Does nothing until the data has loaded; otherwise passes the shown category's code, the
        // current selection, the initial category as a set and the current filters.
        val category = productPages.value.data?.category ?: return
        onOutput(
            CategoryEvent.FilterRequested(
                category.categoryCode,
                selectedCategories.value,
                setOf(CategoryCode(initialCategoryCode)),
                filters.value,
            ),
        )
    }

    override fun setCategories(categories: Set<CategoryCode>) {
        // Unlike setSorting and setFilters, changing the selection emits no scroll command.
        selectedCategories.value = categories
    }

    override fun setFilters(filters: FilterValues) {
        // Same change check as setSorting: the scroll-to-top command is emitted only when the new
        // values differ from the current ones.
        val needToScroll = this.filters.value != filters
        this.filters.value = filters
        if (needToScroll) {
            lifecycleCoroutineScope()
                .launch { events.emit(ScrollCommand.ScrollToTop(false)) }
        }
    }

    override fun onSortingButtonClick() {
        onOutput(CategoryEvent.SortingRequested(sorting.value))
    }

    override fun showSearch() {
        // Revalidates only the paged products replica, not the category, banner or ad products.
        productsReplica.revalidate()
    }

    override fun showError() {
        onOutput(CategoryEvent.SearchRequested)
    }

    override fun setFavorite(productId: ProductId, isFavorite: Boolean) {
        // Requires loaded data for the category. The favorite change runs through
        // favoriteJobLauncher with the current products query, so the product is located within
        // the list the user is viewing.
        val category = productPages.value.data?.category ?: return
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            productsRepository.fetchProductPage(sortedProducts.value, productId, isFavorite, category)
        }
    }
}

/**
 * Whether every nameplate, promotion and brand of [values] is among the ones this filter info
 * offers.
 */
private fun FilterInfo.containsAll(values: FilterValues): Boolean =
    values.nameplates.all { code -> nameplates.any { it.code == code } } &&
        values.promotions.all { name -> promotions.any { it.name == name } } &&
        values.brands.all { code -> brands.any { it.code == code } }
