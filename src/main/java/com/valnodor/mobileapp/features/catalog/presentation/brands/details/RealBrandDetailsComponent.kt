/*
 * Runs a brand page by keeping sorting, filter values and selected categories as state flows and
 * turning them into one products query. The paged products for that query are merged with the
 * brand, its category tree and a banner into a single brand state. A Decompose child stack always
 * has Main(brandCode) at the bottom, and picking a category, from the bottom sheet or from a
 * deeplink, replaces everything above it. Actions that leave the page go out through onRequested
 * as Output values. When promotions or nameplates come preset, a one-time filter-info load checks
 * whether any products are left. If none are, a dialog is shown, and closing it clears the
 * filters.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.banner.BannerSource
import app.brand2.BrandInfo
import app.brand2.DetailedBrand
import app.brands.grid.BrandVisitLifecycleObserver
import app.catalog.brands.BrandsRepository
import app.catalog.categories.CategoriesRepository
import app.catalog3.ProductsReplica
import app.catalog.ui.RealNorneZaMainComponent
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.computed
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observe
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.stateOf
import banner2.BannerQuery
import catalog.filters.FiltersRepository
import catalog2.BrandCode
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.NameplateCode
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceAll
import filter.FilterInfoQuery
import filter.FilterPromotionName
import filter.FilterTarget
import filter.FilterValues
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.serialization.Serializable
import org.koin.core.component.get
import me.brabebex.replica.algebra.normal.combine
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.algebra.paged.withKey as withPagedKey
import replica.paged.toNormal
import shop.catalog.ProductsQuery
import veltanix.TrackingCallback
import analytics.EventHandler as InsiderService
import app.events2.EventHandler as GalvenorService

/**
 * The nullable list arguments become sets in the filters state. selectedCategories seeds the
 * categories state and is also kept unchanged, so that onFiltersClick can report it as the
 * preconfigured categories.
 */
class RealBrandDetailsComponent internal constructor(
    componentContext: ComponentContext,
    internal val componentFactory: ComponentFactory,
    internal val brandCode: BrandCode,
    private val selectedCategories: Set<CategoryCode>?,
    selectedFilters: List<StandardBooleanFilterProperty>?,
    selectedSorting: SortingOption,
    customFilters: List<String>?,
    requestedNameplates: List<NameplateCode>?,
    promotionCodes: List<FilterPromotionName>?,
    priceFilter: PriceFilter?,
    internal val onRequested: (BrandDetailsComponent.Output) -> Unit,
    private val errorHandler: ErrorHandler,
    brandsRepository: BrandsRepository,
    categoryRepository: CategoriesRepository,
    private val productsReplica: ProductsReplica,
    bannerSource: BannerSource,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    trackingCallback: TrackingCallback,
    internal val analyticsEventHandler: InsiderService,
    internal val eventHandler: GalvenorService,
    shopService: ShopService,
    dataStream: DataStream,
    private val filtersRepository: FiltersRepository,
) : ComponentContext by componentContext, BrandDetailsComponent {

    /**
     * Every replaceAll call in this class puts Main(brandCode) first, so the brand's main child
     * stays at the bottom of the stack.
     */
    internal val navigation = StackNavigation<ChildConfig>()

    /**
     * Configs are written with ChildConfig.serializer(), so the stack can be saved and rebuilt
     * from them. The back button pops the top child, and createChild builds each child from its
     * config.
     */
    override val childStack: StateFlow<ChildStack<*, BrandDetailsComponent.Child>> = childStack(
        source = navigation,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Main(brandCode),
        handleBackButton = true,
        childFactory = ::createChild,
    ).run {
        registerStackTag("BrandDetails")
        observeWithLifecycle(componentContext.lifecycle)
    }

    override val norneZaBottomSheetDialogControl = dialogControl("norneZaBottomSheetDialogControl")

    /**
     * Set only by onNorneZaCategoriesSelected, to the last category of the chosen path. It becomes
     * null when the path is empty.
     */
    override val selectedCategoryCode = MutableStateFlow<CategoryCode?>(null)

    /**
     * The first category of the same chosen path, so for a one-element path it equals
     * selectedCategoryCode.
     */
    override val rootCategoryCode = MutableStateFlow<CategoryCode?>(null)

    override val listState = LazyGridState(0, 0)

    /**
     * Only promotions and nameplates trigger the ended-promotion check. Preset properties, custom
     * filters or a price range alone do not.
     */
    private val hasPreconfiguredFilters =
        !promotionCodes.isNullOrEmpty() || !requestedNameplates.isNullOrEmpty()

    /**
     * Read by productsQuery and onSortingClick, written by onSortingSelected.
     */
    override val sorting = MutableStateFlow(selectedSorting)

    /**
     * The page lists the brand's products, not a search, so its filters go to the server as the
     * catalog's filters, together with the brand.
     */
    private val noFilters = FilterValues.EMPTY.copy(isAnyquery = false)

    /**
     * A null list gives an empty set.
     */
    private val filters = MutableStateFlow(
        noFilters.copy(
            standardBooleanProperties = selectedFilters.orEmpty().toSet(),
            customBooleanProperties = customFilters.orEmpty().toSet(),
            promotions = promotionCodes.orEmpty().toSet(),
            minPrice = priceFilter?.minPrice,
            maxPrice = priceFilter?.maxPrice,
            nameplates = requestedNameplates.orEmpty().toSet(),
        )
    )

    /**
     * Null and an empty set both add 0 to appliedFiltersCount.
     */
    private val categories = MutableStateFlow(selectedCategories)

    /**
     * Recomputed whenever sorting, filters or categories change, while brandCode stays fixed. Each
     * change therefore gives a new key for the paged products below.
     */
    private val productsQuery = computed(sorting, filters, categories) { sortingValue, filtersValue, categoryCodes ->
        ProductsQuery(sorting = sortingValue, filters = filtersValue, categories = categoryCodes, brandCode = brandCode)
    }

    /**
     * Keyed by the current query, so any change of sorting, filters or categories switches to that
     * query's pages. onLoadNext only extends the pages of the current key.
     */
    private val productsPages = productsReplica.getProductsFlow().withPagedKey(productsQuery)

    /**
     * The products are turned from paged into normal data so they can be combined with the other
     * sources. Only the first banner is kept, and it is null when there are no banners. onRefresh
     * refreshes this combined replica.
     */
    private val brandDetailsReplica = combine(
        brandsRepository.getBrandsSource().withKey(brandCode),
        productsPages.toNormal(),
        categoryRepository.allBrandCategories.withKey(brandCode),
        bannerSource.getBannerReplica().withKey(BannerQuery(page = null, brandCode = brandCode)),
    ) { brand, products, categories, banners ->
        BrandInfo(brand, ProductsData(products.total, products.items, products.hasNextPage), categories, banners.firstOrNull())
    }

    /**
     * Read by onFiltersClick, onBrandDescriptionClick and the deeplink handler, each of which
     * needs loaded data before it acts.
     */
    override val brandState = brandDetailsReplica.stateOf(this, errorHandler)

    override val products = productsPages.observe(this, errorHandler)

    /**
     * For example, a filterCount of 2 with categories {a, b, c} gives 5, and null categories add
     * nothing.
     */
    override val appliedFiltersCount = computed(filters, categories) { filtersValue, categoryCodes ->
        filtersValue.filterCount + categoryCodes.orEmpty().size
    }

    /**
     * The dialog's result is the same DetailedBrand it was given.
     */
    override val brandDescriptionDialogControl: DialogControl<DetailedBrand, DetailedBrand> =
        dialogControl("brandDescriptionDialogControl") { brand: DetailedBrand, _, _ -> brand }

    private val isHeaderCollapsed = MutableStateFlow(false)

    /**
     * The shop service's loading value wins while it is non-null; otherwise the data stream's
     * value is shown.
     */
    override val cartState = computed(shopService.loadingState, dataStream.stream) { loading, details ->
        loading ?: details
    }

    /**
     * Maps the cart to its product ids, and gives an empty list while the cart has no data.
     */
    override val cartProducts = computed(shopService.observeCart().stateOf(this, errorHandler)) {
        it.data?.products?.map { product -> product.productId }.orEmpty()
    }

    override val promotionIsOverDialogControl = dialogControl("promotionIsOverDialogControl")

    init {
        lifecycle.subscribe(BrandVisitLifecycleObserver(lifecycle, this))

        // Only preset promotions or nameplates start the check; other preset filters never do.
        if (hasPreconfiguredFilters) {
            // Declared before it is assigned so the onEach lambda can cancel its own collection.
            var filtersJob: Job? = null
            // The query targets this brand with the constructor's categories and the filter values
            // the page started with.
            filtersJob = filtersRepository.filtersReplica
                .withKey(FilterInfoQuery(FilterTarget.Brand(brandCode, selectedCategories), filters.value))
                .stateOf(this, errorHandler)
                .onEach { state ->
                    val filterInfo = state.data ?: return@onEach
                    // States without data are skipped above. The first state with data cancels the
                    // job, so the product count is checked once.
                    filtersJob?.cancel()
                    // No products left for the preconfigured promotions or nameplates means the
                    // promotion has ended.
                    if (filterInfo.productAmount == 0) {
                        // This is the only place in this class that raises the promotion-over
                        // dialog.
                        promotionIsOverDialogControl.setResult(Unit)
                    }
                }
                .launchIn(lifecycleCoroutineScope())

            // drop(1) skips the visibility value current at subscription, so only later changes
            // count. Any later change to hidden resets the filters, however the dialog was closed.
            // After the confirm click the reset happens twice, but MutableStateFlow ignores an
            // equal value, so the query does not change again.
            promotionIsOverDialogControl.isVisible()
                .drop(1)
                .filter { visible -> !visible }
                .onEach { filters.value = noFilters }
                .launchIn(lifecycleCoroutineScope())
        }
    }

    // Walks the category tree along the given code path and collects the matches
    // of the last path segment together with everything found deeper.
    private fun findCategoriesByPath(
        index: Int,
        categories: List<Category>,
        path: List<CategoryCode>,
    ): List<Category> {
        // Example with path [A, B]: at index 0, each top-level A matches but is not last, so only
        // its subcategories are searched at index 1. There each B is last and is added, and the
        // recursion at index 2 returns nothing. Every category with the wanted code at a level is
        // followed.
        if (index < path.size && categories.isNotEmpty()) {
            val code = path[index]
            val result = ArrayList<Category>()
            categories.filter { it.categoryCode == code }.forEach { category ->
                if (index == path.size - 1) {
                    result.add(category)
                }
                result.addAll(findCategoriesByPath(index + 1, category.subcategories, path))
            }
            return result
        }
        // Reached when the path is used up or a level has no categories, and ends that branch.
        return emptyList()
    }

    override fun onClearFiltersClick() {
        // Categories and sorting are left as they are, so appliedFiltersCount can still be above
        // zero afterwards.
        filters.value = noFilters
    }

    override fun onAllCategoriesClick(categories: List<CategoryCode>) {
        onRequested(BrandDetailsComponent.Output.CategoryRequested(categories.toSet(), brandCode))
    }

    override fun onNorneZaCategoryDeeplinkSelected(deeplinkCategoryCodes: Set<CategoryCode>?) {
        // A null or empty set leaves the stack untouched.
        if (deeplinkCategoryCodes.isNullOrEmpty()) return

        // Waits for the first state with data and then stops, so the navigation below runs at most
        // once per call.
        brandState
            .mapNotNull { it.data }
            .take(1)
            .onEach { data ->
                val categories = data.categories
                // Matches are only categories found at the depth of the last code along the given
                // path. If nothing matches, the stack is reduced to Main alone.
                val configs = findCategoriesByPath(0, categories, deeplinkCategoryCodes.toList())
                    .map { ChildConfig.AllProducts(brandCode, it) }
                    .toTypedArray()
                // Every match becomes AllProducts, even one that has subcategories, unlike the
                // bottom-sheet path.
                navigation.replaceAll(ChildConfig.Main(brandCode), *configs)
            }
            .launchIn(lifecycleCoroutineScope())
    }

    override fun onRefresh() {
        brandDetailsReplica.refresh()
    }

    override fun onLoadNext() {
        // Loads the next page of the query currently in productsQuery.
        productsPages.loadNext()
    }

    override fun onProductClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        onRequested(
            BrandDetailsComponent.Output.ProductDetailsRequested(offerId, productId, query, source, position)
        )
    }

    override fun onAddToCartClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
    ) {
        onRequested(
            BrandDetailsComponent.Output.TelviDexRequested(offerId, productId, query, source, position)
        )
    }

    override fun onFavoriteClick(productId: ProductId, isFavorite: Boolean) {
        // Runs under favoriteJobLauncher with errorHandler. The replica call uses the query in
        // effect when the click happens.
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            productsReplica.fetchProductPage(productsQuery.value, productId, isFavorite, null)
        }
    }

    override fun onSortingSelected(sorting: SortingOption) {
        this.sorting.value = sorting
    }

    override fun onFiltersClick() {
        // Ignored until the brand has loaded.
        brandState.value.data?.brand ?: return
        // Sends the current filters and categories, plus the constructor's categories, which stay
        // fixed when the user changes the selection.
        onRequested(
            BrandDetailsComponent.Output.FilterRequested(
                brandCode = brandCode,
                selectedFilters = filters.value,
                selectedCategories = categories.value,
                preconfiguredCategories = selectedCategories,
            )
        )
    }

    override fun onHeaderCollapsedChanged(collapsed: Boolean) {
        isHeaderCollapsed.value = collapsed
    }

    override fun onCategoriesSelected(categories: Set<CategoryCode>) {
        // Always sets a non-null set, unlike setCategories, which also accepts null.
        this.categories.value = categories
    }

    override fun setCategories(categories: Set<CategoryCode>?) {
        this.categories.value = categories
    }

    override fun onFiltersApplied(filters: FilterValues) {
        this.filters.value = filters
    }

    override fun onSortingClick() {
        onRequested(BrandDetailsComponent.Output.SortingRequested(sorting.value))
    }

    override fun onPromotionIsOverConfirmClick() {
        // Filters are cleared before the dismiss, and the visibility watcher from init then clears
        // them again to the same value.
        filters.value = noFilters
        promotionIsOverDialogControl.dismiss()
    }

    override fun onNorneZaCategoriesSelected(categories: List<Category>) {
        selectedCategoryCode.value = categories.lastOrNull()?.categoryCode
        rootCategoryCode.value = categories.firstOrNull()?.categoryCode
        // The sheet is dismissed even when the list is empty. In that case both codes above become
        // null and the stack is not changed.
        norneZaBottomSheetDialogControl.dismiss()

        val lastCategory = categories.lastOrNull() ?: return
        val landingPageId = lastCategory.pageId
        // A landing page replaces the category listing.
        if (landingPageId != null) {
            navigation.replaceAll(ChildConfig.Main(brandCode), ChildConfig.Landing(brandCode, landingPageId))
            return
        }

        // Example: [Shoes with subcategories, Sneakers without] gives Main, Listing(Shoes) and
        // AllProducts(Sneakers). One child is added per path element.
        val configs = categories.map {
            if (it.subcategories.isEmpty()) ChildConfig.AllProducts(brandCode, it) else ChildConfig.Listing(brandCode, it)
        }.toTypedArray()
        navigation.replaceAll(ChildConfig.Main(brandCode), *configs)
    }

    override fun onBrandDescriptionClick() {
        brandState.value.data?.brand?.let { brandDescriptionDialogControl.setResult(it) }
    }

    /**
     * Main is built here from dependencies resolved through componentFactory.get(), while the
     * other children come from componentFactory methods. Each child gets an output handler bound
     * to this component.
     */
    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): BrandDetailsComponent.Child = when (config) {
        is ChildConfig.Main -> BrandDetailsComponent.Child.Main(
            RealNorneZaMainComponent(
                componentContext = componentContext,
                brandCode = config.brandCode.value,
                brandsRepository = componentFactory.get(),
                onOutput = MainOutputHandler(this),
                cartProductsHandler = componentFactory.get(),
                norneZaRepository = componentFactory.get(),
                errorHandler = componentFactory.get(),
                favoriteJobLauncher = componentFactory.get(),
            )
        )
        is ChildConfig.AllProducts -> BrandDetailsComponent.Child.AllProducts(
            componentFactory.createBrandProductsComponent(componentContext, config.brandCode, config.category, AllProductsOutputHandler(this))
        )
        is ChildConfig.Listing -> BrandDetailsComponent.Child.Listing(
            componentFactory.createBrandCategoryListingComponent(componentContext, config.brandCode, config.category, ListingOutputHandler(this))
        )
        is ChildConfig.Landing -> BrandDetailsComponent.Child.Landing(
            componentFactory.createLandingComponent(componentContext, config.brandCode, config.pageId, LandingOutputHandler(this))
        )
    }

    /**
     * ChildConfig.serializer() in childStack depends on these annotations to save and restore the
     * stack.
     */
    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data class Main(val brandCode: BrandCode) : ChildConfig

        @Serializable
        data class AllProducts(val brandCode: BrandCode, val category: Category) : ChildConfig

        @Serializable
        data class Listing(val brandCode: BrandCode, val category: Category) : ChildConfig

        /**
         * pageId comes from the chosen category's pageId in onNorneZaCategoriesSelected.
         */
        @Serializable
        data class Landing(val brandCode: BrandCode, val pageId: Long) : ChildConfig
    }
}
