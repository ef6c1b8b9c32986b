package com.valnodor.mobileapp.features.catalog.presentation.brands.details

import B.Z_2
import veltanix.TrackingCallback as AnalyticsService
import bannersdata.BannersRepository
import filter.Brand
import branddetails.BrandDetails
import app.catalog.brands.BrandsRepository
import catalog.FilterLabel
import catalog.FilterValue
import catalog.Filters
import catalog.FiltersQuery
import catalog.FiltersTarget
import catalog.PriceRange
import catalog.Sorting
import app.catalog.categories.CategoriesRepository
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceAll
import com.arkivanov.essenty.lifecycle.doOnResume
import content.BannerPlacement
import content.BannersQuery
import app.ui.dialogControl
import catalog2.BrandCode
import domain.CartProduct
import domain.CartProductsHandler
import domain.CartState
import catalog2.Category
import catalog2.CategoryCode
import catalog2.FavoriteJobLauncher
import domain.ProductDetailsHandler
import domain.PromotionId
import app.errors.ErrorHandler
import app.di8.ComponentFactory
import catalog.filters.FiltersRepository
import analytics.EventHandler as InsiderService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.serialization.Serializable
import app.events2.EventHandler as GalvenorService
import pagedreplica.associate
import pagedreplica.toReplica
import shop.catalog.ProductsQuery
import productsdata.ProductsRepository
import replica.combine
import replica.withKey
import app.ui.utils.componentScope
import app.ui.utils.computed
import utils.createEventFlow
import utils.logNavigation
import utils.observe
import utils.observePaged
import app.ui.utils.toStateFlow

class RealBrandDetailsComponent(
    componentContext: ComponentContext,
    private val componentFactory: ComponentFactory,
    private val categoryCodes: Set<CategoryCode>?,
    private val brandCode: BrandCode,
    private val preconfiguredFilterValues: List<FilterValue?>?,
    preconfiguredSorting: Sorting,
    private val preconfiguredFilterCodes: List<String?>?,
    private val preconfiguredPromotions: List<PromotionId>?,
    private val preconfiguredLabels: List<FilterLabel>?,
    preconfiguredPriceRange: PriceRange?,
    private val onOutput: (BrandDetailsComponent.Output) -> Unit,
    private val errorHandler: ErrorHandler,
    brandsRepository: BrandsRepository,
    categoriesRepository: CategoriesRepository,
    private val productsRepository: ProductsRepository,
    bannersRepository: BannersRepository,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    analyticsService: AnalyticsService,
    private val insiderService: InsiderService,
    private val galvenorService: GalvenorService,
    cartProductsHandler: CartProductsHandler,
    productDetailsHandler: ProductDetailsHandler,
    private val filtersRepository: FiltersRepository,
) : ComponentContext by componentContext, BrandDetailsComponent {

    private val navigation = StackNavigation<ChildConfig>()

    override val childStack: StateFlow<ChildStack<*, BrandDetailsComponent.Child>> = childStack(
        source = navigation,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.Main(brandCode),
        childFactory = ::createChild,
    ).run {
        logNavigation("BrandDetails")
        toStateFlow(componentContext.lifecycle)
    }

    override val norneZaBottomSheetDialogControl =
        dialogControl<Unit, Unit>("norneZaBottomSheetDialogControl")

    override val selectedCategoryCode = MutableStateFlow<CategoryCode?>(null)

    override val rootCategoryCode = MutableStateFlow<CategoryCode?>(null)

    override val listState = Z_2(0, 0)

    /**
     * Only promotions and labels trigger the ended-promotion check. Preset values, codes or a
     * price range alone do not.
     */
    private val hasPreconfiguredFilters =
        !preconfiguredPromotions.isNullOrEmpty() || !preconfiguredLabels.isNullOrEmpty()

    override val sorting = MutableStateFlow(preconfiguredSorting)

    /**
     * Null entries in the preset values and codes are dropped. A null list gives an empty one.
     */
    private val filters = MutableStateFlow(
        Filters.Empty.copy(
            values = buildList { preconfiguredFilterValues?.forEach { if (it != null) add(it) } },
            codes = buildList { preconfiguredFilterCodes?.forEach { if (it != null) add(it) } },
            promotions = buildList { preconfiguredPromotions?.forEach { add(it) } },
            priceFrom = preconfiguredPriceRange?.from,
            priceTo = preconfiguredPriceRange?.to,
            labels = buildList { preconfiguredLabels?.forEach { add(it) } },
        )
    )

    private val selectedCategories = MutableStateFlow(categoryCodes)

    private val categoriesReplica = categoriesRepository.categoriesReplica

    /**
     * A change to sorting, filters or selected categories builds a new query, and the products
     * list follows it.
     */
    private val productsQuery = computed(sorting, filters, selectedCategories) { sortingValue, filtersValue, categories ->
        ProductsQuery(brandCode, sortingValue, filtersValue, categories)
    }

    private val productsReplica = productsRepository.productsReplica.associate(productsQuery)

    private val brandDetailsReplica = combine(
        brandsRepository.brandReplica.withKey(brandCode),
        productsReplica.toReplica(),
        categoriesReplica.withKey(brandCode),
        bannersRepository.bannersReplica.withKey(BannersQuery(BannerPlacement.Brand, brandCode = brandCode)),
    ) { brand, products, categories, banners ->
        BrandDetails(brand, products, categories, banners)
    }

    override val brandState = brandDetailsReplica.observe(this, errorHandler)

    override val products = productsReplica.observePaged(this, errorHandler)

    /**
     * For example, 2 applied filters and 3 selected categories give 5. Null categories count as 0.
     */
    override val appliedFiltersCount = computed(filters, selectedCategories) { filtersValue, categories ->
        filtersValue.appliedCount + categories.orEmpty().size
    }

    override val brandDescriptionDialogControl = dialogControl<Brand, Brand>("brandDescriptionDialogControl")

    private val isHeaderCollapsed = MutableStateFlow(false)

    override val cartState = computed(cartProductsHandler.cartState, productDetailsHandler.state) { cart, productDetails ->
        CartState(cart, productDetails)
    }

    override val cartProducts = computed(cartProductsHandler.cartProductsReplica.observe(this, errorHandler)) {
        it.data.orEmpty()
    }

    override val scrollToTopEvents = createEventFlow<Unit>()

    override val promotionIsOverDialogControl = dialogControl<Unit, Unit>("promotionIsOverDialogControl")

    init {
        // This runs on every resume, so returning to this screen reports it again.
        lifecycle.doOnResume {
            insiderService.onBrandScreenShown(brandCode)
            galvenorService.onBrandScreenShown(brandCode)
        }

        brandState
            .mapNotNull { it.data?.brand }
            .distinctUntilChangedBy { it.code }
            .onEach { analyticsService.onBrandOpened(brandCode, it) }
            .launchIn(componentScope)

        if (hasPreconfiguredFilters) {
            // The variable is declared before it is assigned so the collector below can cancel its
            // own job. The check runs once, against the filters as they were at construction.
            var filtersJob: Job? = null
            filtersJob = filtersRepository.filtersReplica
                .withKey(FiltersQuery(FiltersTarget.Brand(brandCode, categoryCodes), filters.value))
                .observe(this, errorHandler)
                .onEach { state ->
                    val filterGroups = state.data ?: return@onEach
                    // Stop after the first loaded result, so later refreshes of the filter list
                    // never show the dialog again.
                    filtersJob?.cancel()
                    // No filter groups left for the preconfigured promotions or labels means the
                    // promotion has ended.
                    if (filterGroups.isEmpty()) {
                        promotionIsOverDialogControl.show(Unit)
                    }
                }
                .launchIn(componentScope)

            // Closing the dialog any way other than confirming also drops all filters, so the
            // screen never keeps showing an ended promotion.
            promotionIsOverDialogControl.dismissedEvent
                .onEach { filters.value = Filters.Empty }
                .launchIn(componentScope)
        }
    }

    // Walks the category tree along the given code path and collects the matches
    // of the last path segment together with everything found deeper.
    private fun findCategoriesByPath(
        index: Int,
        categories: List<Category>,
        path: List<CategoryCode>,
    ): List<Category> {
        // An empty path or an empty level ends the walk with an empty list.
        if (index < path.size && categories.isNotEmpty()) {
            val code = path[index]
            val result = ArrayList<Category>()
            // Every sibling with the same code is followed, so duplicate codes can yield more than
            // one match. For example, path [A, B] on tree A → B gives [B]. Path [A] gives [A]
            // only, because nothing deeper matches a path segment.
            categories.filter { it.code == code }.forEach { category ->
                if (index == path.size - 1) {
                    result.add(category)
                }
                result.addAll(findCategoriesByPath(index + 1, category.children, path))
            }
            return result
        }
        return emptyList()
    }

    override fun onClearFiltersClick() {
        filters.value = Filters.Empty
    }

    override fun onAllCategoriesClick(categories: List<CategoryCode>) {
        onOutput(BrandDetailsComponent.Output.CategoriesRequested(brandCode, categories.toSet()))
    }

    override fun onNorneZaCategoryDeeplinkSelected(deeplinkCategoryCodes: Set<CategoryCode>?) {
        if (deeplinkCategoryCodes.isNullOrEmpty()) return

        brandState
            .mapNotNull { it.data }
            .take(1)
            .onEach { data ->
                val categories = data.brand.norneZa?.categories ?: emptyList()
                // The path order is the iteration order of the given set.
                val configs = findCategoriesByPath(0, categories, deeplinkCategoryCodes.toList())
                    .map { ChildConfig.AllProducts(brandCode, it) }
                    .toTypedArray()
                // Main stays at the bottom of the stack, so back from the deeplinked categories
                // returns to the brand screen.
                navigation.replaceAll(ChildConfig.Main(brandCode), *configs)
            }
            .launchIn(componentScope)
    }

    override fun onRefresh() {
        brandDetailsReplica.refresh()
    }

    override fun onLoadNext() {
        productsReplica.loadNext()
    }

    override fun onProductClick(
        productId: Long,
        product: CartProduct?,
        listName: String?,
        blockName: String?,
        blockId: String?,
    ) {
        onOutput(
            BrandDetailsComponent.Output.ProductDetailsRequested(productId, product, listName, blockName, blockId)
        )
    }

    override fun onAddToCartClick(
        productId: Long,
        product: CartProduct?,
        listName: String?,
        blockName: String?,
        blockId: String?,
    ) {
        onOutput(
            BrandDetailsComponent.Output.ProductVariantsRequested(productId, product, listName, blockName, blockId)
        )
    }

    override fun onFavoriteClick(productId: Long, isFavorite: Boolean) {
        favoriteJobLauncher.launch(productId, errorHandler) {
            // The favorite is set against the query current at click time.
            productsRepository.setFavorite(productsQuery.value, productId, isFavorite, null)
        }
    }

    override fun onBackClick() {
        onOutput(BrandDetailsComponent.Output.BackRequested)
    }

    override fun onSortingSelected(sorting: Sorting) {
        this.sorting.value = sorting
    }

    override fun onFiltersClick() {
        // Clicks before the brand has loaded are ignored.
        val brand = brandState.value.data?.brand ?: return
        onOutput(
            BrandDetailsComponent.Output.FiltersRequested(
                brand.name,
                selectedCategories.value,
                categoryCodes,
                filters.value,
            )
        )
    }

    override fun onHeaderCollapsedChanged(collapsed: Boolean) {
        isHeaderCollapsed.value = collapsed
    }

    override fun onSelectedCategoriesChanged(categories: Set<CategoryCode>) {
        selectedCategories.value = categories
    }

    override fun onFiltersChanged(filters: Filters) {
        this.filters.value = filters
    }

    override fun onSortingClick() {
        onOutput(BrandDetailsComponent.Output.SortingRequested(sorting.value))
    }

    override fun onPromotionIsOverConfirmClick() {
        filters.value = Filters.Empty
        promotionIsOverDialogControl.dismiss()
    }

    override fun onNorneZaCategoriesSelected(categories: List<Category>) {
        // The last category is the selected one and the first is the root. An empty list clears
        // both.
        selectedCategoryCode.value = categories.lastOrNull()?.code
        rootCategoryCode.value = categories.firstOrNull()?.code
        norneZaBottomSheetDialogControl.dismiss()

        // An empty selection only closes the sheet and leaves the stack as it is.
        val lastCategory = categories.lastOrNull() ?: return
        val landingPageId = lastCategory.landingPageId
        // A landing page replaces the category listing.
        if (landingPageId != null) {
            navigation.replaceAll(ChildConfig.Main(brandCode), ChildConfig.Landing(brandCode, landingPageId))
            return
        }

        // Each category in the path gets its own stack entry. Leaves list products, and the others
        // list their subcategories.
        val configs = categories.map {
            if (it.children.isEmpty()) ChildConfig.AllProducts(brandCode, it) else ChildConfig.Listing(brandCode, it)
        }.toTypedArray()
        navigation.replaceAll(ChildConfig.Main(brandCode), *configs)
    }

    override fun onBrandDescriptionClick() {
        // Ignored until the brand has loaded.
        brandState.value.data?.brand?.let { brandDescriptionDialogControl.show(it) }
    }

    private fun createChild(
        config: ChildConfig,
        componentContext: ComponentContext,
    ): BrandDetailsComponent.Child = when (config) {
        is ChildConfig.Main -> BrandDetailsComponent.Child.Main
        is ChildConfig.AllProducts -> BrandDetailsComponent.Child.AllProducts(
            componentFactory.createBrandProductsComponent(componentContext, config.brandCode, config.category)
        )
        is ChildConfig.Listing -> BrandDetailsComponent.Child.Listing(
            componentFactory.createBrandCategoryListingComponent(componentContext, config.brandCode, config.category)
        )
        is ChildConfig.Landing -> BrandDetailsComponent.Child.Landing(
            componentFactory.createLandingComponent(componentContext, config.pageId)
        )
    }

    /**
     * The configs are serializable so the child stack can be saved and restored with the component
     * state.
     */
    @Serializable
    sealed interface ChildConfig {

        @Serializable
        data class Main(val brandCode: BrandCode) : ChildConfig

        @Serializable
        data class AllProducts(val brandCode: BrandCode, val category: Category) : ChildConfig

        @Serializable
        data class Listing(val brandCode: BrandCode, val category: Category) : ChildConfig

        @Serializable
        data class Landing(val brandCode: BrandCode, val pageId: Long) : ChildConfig
    }
}
