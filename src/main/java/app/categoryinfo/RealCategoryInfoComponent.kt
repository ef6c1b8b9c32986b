package app.categoryinfo

import filter.buildQueryParams
import adtech.toCategoryNode
import analytics2.AdClick
import analytics2.AdImp
import analytics2.AdType
import app.banner.BannerSource
import app.catalog.categories.CategoriesRepository
import app.catalog.productdetails.ProductDetailsRepository
import app.catalog3.ProductsReplica
import app.categoryinfo.CategoryScreen.CategoryEvent
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import app.events2.EventHandler
import app.network.AdTechService
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.ScrollCommand
import app.ui.utils.combinePair
import app.ui.utils.combineTriple
import app.ui.utils.eventFlow
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapState
import app.ui.utils.observe
import app.ui.utils.observePaged
import app.ui.utils.send
import banner2.BannerQuery
import banners.Type
import catalog.category.CategoryInfo
import catalog.category.CategoryQuery
import catalog.filters.FiltersRepository
import catalog2.AdProduct
import catalog2.CartItem
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.ShopService
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.CatalogChildEventHandler
import app.ui.dialogControl
import deeplink.Deeplink
import app.ui.DialogControl
import filter.FilterScope
import filter.FilterValues
import filter.FiltersQuery
import filter.SortingOption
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
import replica.combine
import replica.paged.asReplica
import replica.paged.keyedBy
import replica.withKey
import replica.withKeyFlow
import veltanix.EvroTorTracker
import veltanix.TrackingCallback
import shop.catalog.ProductsQuery
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tracker.TechTracker
import tracker.sendEvent
import time.serializer.AppContext

class RealCategoryInfoComponent(
    componentContext: ComponentContext,
    private val onOutput: CatalogChildEventHandler,
    private val initialCategoryCode: String,
    private val initialState: Deeplink.Category.Filters?,
    private val preconfiguredSorting: SortingOption,
    private val errorHandler: ErrorHandler,
    private val categoriesRepository: CategoriesRepository,
    private val productsRepository: ProductsReplica,
    private val filtersRepository: FiltersRepository,
    bannersRepository: BannerSource,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val analyticsService: TrackingCallback,
    private val evroTorTrackingService: EvroTorTracker,

    private val appCoroutineScope: CoroutineScope,

    cartProductsHandler: ShopService,
    productDetailsHandler: DataStream,
    private val galvenorService: EventHandler,
    private val techTracker: TechTracker,
    private val emptyUrlRetrofitService: AdTechService,
    private val productDetailsRepository: ProductDetailsRepository,
) : ComponentContext by componentContext, CategoryScreen {

    private var bannerHeight = 0f

    private var bannerShown = false

    // Индексы скролла
    override val scrollState = AppContext(0, 0)

    /**
     * Only nameplates or promotions trigger the availability check. Brands, prices or properties
     * alone never show the dialog.
     */
    private val hasInitialSelection: Boolean =
        initialState?.nameplates.orEmpty().isNotEmpty() ||
            initialState?.promotions.orEmpty().isNotEmpty()

    /**
     * The initial category always starts selected, and the filter count treats it as the baseline.
     */
    private val selectedCategories = MutableStateFlow(setOf(CategoryCode(initialCategoryCode)))

    /**
     * With no deeplink state, every set is empty and both price bounds are null.
     */
    private val filters = MutableStateFlow(
        FilterValues.EMPTY.copy(
            booleanProperties = buildSet { initialState?.booleanProperties?.forEach { add(it) } },
            customProperties = buildSet { initialState?.customProperties?.forEach { add(it) } },
            priceFrom = initialState?.price?.from,
            priceTo = initialState?.price?.to,
            promotions = buildSet { initialState?.promotions?.forEach { add(it) } },
            brands = buildSet { initialState?.brands?.forEach { add(it) } },
            nameplates = buildSet { initialState?.nameplates?.forEach { add(it) } },
        ),
    )

    override val sorting = MutableStateFlow(preconfiguredSorting)

    /**
     * Extra categories count as selected filters, but the initial category does not. For example,
     * two filter values plus categories {initial, A, B} gives 2 + 2 = 4.
     */
    override val selectedFiltersCount: StateFlow<Int> =
        combinePair(this, filters, selectedCategories) { values, categories ->
            values.selectedCount + (categories - CategoryCode(initialCategoryCode)).size
        }

    private val refreshingStatus = MutableStateFlow(false)

    private val events = eventFlow<ScrollCommand>()

    override val scrollCommands: Flow<ScrollCommand>
        get() = events

    /**
     * Any change to sorting, filters or categories produces a new query key, and the product
     * replica below reloads for that key.
     */
    private val sortedProducts =
        combineTriple(this, sorting, filters, selectedCategories) { sorting, filters, categories ->
            ProductsQuery(
                categories = categories,
                filters = filters,
                sorting = sorting,
            )
        }

    private val productsReplica = productsRepository.productsReplica
        .keyedBy(sortedProducts)

    private val categoryBanner = BannerQuery(
        type = Type.Category,
        categoryCode = initialCategoryCode,
    )

    private val currentCategory = combinePair(
        this,
        categoriesRepository.categoryReplica
            .withKey(CategoryQuery(setOf(CategoryCode(initialCategoryCode))))
            .observe(this, errorHandler),
        categoriesRepository.categoriesReplica.observe(this, errorHandler),
    ) { category, _ -> category.data }

    override val title: StateFlow<String> = mapState(this, currentCategory) { it?.name.orEmpty() }

    private val categoryData = combine(
        categoriesRepository.categoryReplica
            .withKey(CategoryQuery(setOf(CategoryCode(initialCategoryCode)))),
        productsReplica.asReplica(),
        bannersRepository.bannersReplica.withKey(categoryBanner),
        productsRepository.adProductsReplica.withKeyFlow(currentCategory),
    ) { category, products, banners, adProducts ->
        CategoryInfo(category, banners, products, adProducts)
    }

    override val bannerPages: StateFlow<LoadableState<CategoryInfo>> =
        categoryData.observe(this, errorHandler)

    // Список Products & пагинация
    override val productsState: StateFlow<PagedState<ProductsData>> =
        productsReplica.observePaged(this, errorHandler)

    init {
        mapState(this, bannerPages) { it.data?.category }
    }

    override val offers: StateFlow<ProductId> = combinePair(
        this,
        cartProductsHandler.cartChanges,
        productDetailsHandler.selectedProductId,
    ) { _, productId -> productId }

    override val cartItems: StateFlow<List<CartItem>> = mapState(
        this,
        cartProductsHandler.cartItemsReplica.observe(this, errorHandler),
    ) { it.data.orEmpty() }

    private val promotionDialog = dialogControl<Unit, Unit>(key = "promotionIsOverDialogControl")

    override val bottomSheet: DialogControl<Unit, Unit>
        get() = promotionDialog

    // Фиксация для AdImp
    private val adImpressions = mutableMapOf<AdProduct, Boolean>()

    init {
        // Views are tracked once per category id. Reloads or refreshes of the same category send
        // nothing new.
        bannerPages
            .mapNotNull { it.data?.category }
            .distinctUntilChangedBy { it.categoryId }
            .onEach { category ->
                analyticsService.trackCategoryView(category)
                evroTorTrackingService.trackCategoryView(category.categoryId)
                galvenorService.trackCategoryView(category.categoryId)
            }
            .launchIn(lifecycleCoroutineScope())

        if (hasInitialSelection) {
            // The job cancels itself after the first loaded filters
            var filtersJob: Job? = null
            // The variable is declared before it is assigned so the lambda below can cancel its
            // own job.
            filtersJob = filtersRepository.filtersReplica
                .withKey(
                    FiltersQuery(
                        FilterScope.Categories(setOf(CategoryCode(initialCategoryCode))),
                        FilterValues.EMPTY,
                    ),
                )
                .observe(this, errorHandler)
                .onEach { state ->
                    val availableFilters = state.data ?: return@onEach
                    // The promotion dialog appears only when the deeplink filters are not all
                    // among the filters the category offers with no values applied, for example a
                    // promotion that is no longer available.
                    if (!availableFilters.containsAll(filters.value)) {
                        promotionDialog.show(Unit)
                    }
                    // States without data return early above, so the job is cancelled only after
                    // the first state that carries data. The check runs once, not on every
                    // refresh.
                    filtersJob?.cancel()
                }
                .launchIn(lifecycleCoroutineScope())

            // Any non-null dialog state clears every filter, including brands and prices from the
            // deeplink. This is wired up only when there was an initial selection.
            promotionDialog.dialogState
                .filterNotNull()
                .onEach { filters.value = FilterValues.EMPTY }
                .launchIn(lifecycleCoroutineScope())
        }
    }

    override fun showCategoryInfo() {
        filters.value = FilterValues.EMPTY
        promotionDialog.dismiss()
    }

    override fun setBannerHeight(height: Float) {
        bannerHeight = height
    }

    override fun showEmptyState() {
        categoryData.refresh()
    }

    override fun hideEmptyState() {
        categoryData.refresh()
    }

    override fun loadAd(placementId: String, size: Size, category: Category) {
        // Only the first call sends an event for this component. The flag is never reset, whereas
        // reloadAd sends on every call.
        if (bannerShown) return
        val event = AdClick(
            placementId,
            size.a,
            size.b,
            "",
            AdType.banner,
            category.categoryId.toString(),
            category.categoryCode,
            listOf(category.toCategoryNode()),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        bannerShown = true
    }

    override fun reloadAd(placementId: String, size: Size, category: Category) {
        val event = AdClick(
            placementId,
            size.a,
            size.b,
            "",
            AdType.banner,
            category.categoryId.toString(),
            category.categoryCode,
            listOf(category.toCategoryNode()),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
    }

    override fun onCategoryInfoClick(category: Category) {
        onOutput(CategoryEvent.CategoryInfoRequested(category.name))
    }

    override fun onAddToCartClick(
        productId: ProductId,
        cartItem: CartItem?,
        referrer: String?,
        position: String?,
        slotId: String?,
    ) {
        onOutput(CategoryEvent.AddToCartRequested(productId, cartItem, referrer, position, slotId))
    }

    override fun openProductDetails(
        productId: ProductId,
        cartItem: CartItem?,
        referrer: String?,
        position: String?,
        slotId: String?,
        adProduct: AdProduct?,
        width: Int?,
        height: Int?,
    ) {
        // The product details request runs in the background and its result is not used here.
        // Failures go to errorHandler, and navigation below does not wait for it.
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            productDetailsRepository.productDetailsFlow().getData(productId, false)
        }
        // If category data has not loaded yet, the event carries a null id and code and an empty
        // category list. Missing width and height are sent as 0.
        val category = bannerPages.value.data?.category
        val event = AdClick(
            "",
            width ?: 0,
            height ?: 0,
            adProduct?.product?.code ?: "",
            AdType.product,
            category?.categoryId?.toString(),
            category?.categoryCode,
            category?.let { listOf(it.toCategoryNode()) } ?: emptyList(),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        // Without an ad product, the info comes only from items already loaded in the category
        // data. It is null for a product not in those items.
        val productInfo = if (adProduct != null) {
            adProduct.product.toShortInfo()
        } else {
            bannerPages.value.data?.products?.items
                ?.firstOrNull { it.id == productId }
                ?.toShortInfo()
        }
        onOutput(
            CategoryEvent.ProductRequested(
                productId,
                referrer,
                position,
                slotId,
                productInfo,
                cartItem,
            ),
        )
    }

    override fun updateProduct(adProduct: AdProduct, width: Int, height: Int) {
        // Each ad product's impression is sent at most once, keyed by AdProduct equality. The map
        // is never cleared, so it lasts as long as this component.
        if (adImpressions[adProduct] == true) return
        val category = bannerPages.value.data?.category
        val event = AdImp(
            "",
            width,
            height,
            adProduct.product.code ?: "",
            category?.categoryId?.toString(),
            category?.categoryCode,
            category?.let { listOf(it.toCategoryNode()) } ?: emptyList(),
            buildQueryParams(null, null, category),
        )
        techTracker.sendEvent(event)
        adImpressions[adProduct] = true
    }

    override fun setSorting(sorting: SortingOption) {
        // The comparison must happen before the assignment. Choosing the sorting that is already
        // set does not scroll to the top.
        val needToScroll = this.sorting.value != sorting
        this.sorting.value = sorting
        if (needToScroll) {
            // Sending suspends, so it is launched on the lifecycle scope rather than called
            // directly.
            lifecycleCoroutineScope().launch {
                events.send(ScrollCommand.ScrollToTop(false))
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        refreshingStatus.value = isLoading
    }

    override fun showFilters() {
        // This does nothing until category data has loaded.
        val category = bannerPages.value.data?.category ?: return
        onOutput(
            CategoryEvent.FilterRequested(
                category.name,
                selectedCategories.value,
                setOf(CategoryCode(initialCategoryCode)),
                filters.value,
            ),
        )
    }

    override fun setCategories(categories: Set<CategoryCode>) {
        selectedCategories.value = categories
    }

    override fun setFilters(filters: FilterValues) {
        // As with sorting, the list scrolls to the top only when the filter values actually
        // change.
        val needToScroll = this.filters.value != filters
        this.filters.value = filters
        if (needToScroll) {
            lifecycleCoroutineScope()
                .launch { events.send(ScrollCommand.ScrollToTop(false)) }
        }
    }

    override fun dismissFilters() {
        onOutput(CategoryEvent.SortingRequested(sorting.value))
    }

    override fun showSearch() {
        productsReplica.invalidate()
    }

    override fun showError() {
        onOutput(CategoryEvent.SearchRequested)
    }

    override fun setFavorite(productId: ProductId, inFavorite: Boolean) {
        // Favorite changes are ignored until category data has loaded. The update uses the query
        // that is current when this is called.
        val category = bannerPages.value.data?.category ?: return
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            productsRepository.updateFavorite(
                queryData = sortedProducts.value,
                productId = productId,
                inFavorite = inFavorite,
                category = category,
            )
        }
    }
}
