/*
 * Drives a search result screen by merging three mutable inputs (sorting, filters and category
 * codes) into a product query, which after a short debounce keys the paged products replica. That
 * replica, the selection updates and a category list are combined into one search result, and its
 * loading state and errors are observed for as long as the component context's lifecycle runs.
 * User actions either change those inputs, refresh or page the replicas, launch favorite jobs, or
 * leave the component as intents passed to onOutput. Loading errors go through
 * SearchResultCollector, which on a first failure rewrites the filter and category inputs and so
 * produces a new query.
 */
package app.search.ui

import app.catalog.categories.CategoriesRepository
import app.catalog3.ProductsReplica
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import messages.MessageService
import app.message.domain.SnackbarMessage
import search2.SearchResult
import app.selections.BasketStore
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.computed
import app.ui.utils.componentScope
import app.ui.utils.observe as observeReplica
import app.ui.utils.stateOf
import app.ui.utils.toResult
import app.ui.utils.toResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc
import shop.catalog.ProductsQuery
import catalog.category.CategoryQuery
import catalog.filters.FiltersRepository
import com.arkivanov.decompose.ComponentContext
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.ProductsPageResult
import catalog2.SearchQuery
import catalog2.ShopService
import filter.FilterValues
import filter.SortingOption
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import me.brabebex.replica.algebra.normal.combine
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.algebra.paged.map
import me.brabebex.replica.algebra.paged.toNormal
import me.brabebex.replica.algebra.paged.withKey
import me.brabebex.replica.common.LoadingError
import me.brabebex.replica.decompose.observe
import me.brabebex.replica.single.Loadable
import sorting.SortingComponent

/**
 * All repositories and handlers are injected, and the ComponentContext is delegated, so lifecycle
 * and the other context members come from the parent context.
 */
class RealSearchResultComponent internal constructor(
    componentContext: ComponentContext,
    internal val onOutput: (SearchResultComponent.SearchResultIntent) -> Unit,
    internal val searchQuery: SearchQuery,
    private val selectedCategories: Set<Category>?,
    private val errorHandler: ErrorHandler,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val productsRepository: ProductsReplica,
    private val selectionsRepository: BasketStore,
    private val filtersRepository: FiltersRepository,
    cartProductsHandler: ShopService,
    categoriesRepository: CategoriesRepository,
    productDetailsHandler: DataStream,
    internal val componentFactory: ComponentFactory,
    private val messageService: MessageService
) :
    ComponentContext by componentContext, SearchResultComponent {

    /**
     * Counts loading errors handled by SearchResultCollector. Reaching 2 stops the filter reset
     * and can show a refresh option, and it goes back to 0 only when a reset leaves the query
     * filters unchanged.
     */
    internal var retryCount = 0

    internal val sortingState = MutableStateFlow(SortingOption.Popularity)
    /**
     * Starts from empty filters with mainSearch set. When categories were preselected, their ids
     * go in under the "categories" key, e.g. ids 12 and 40 give ["12", "40"]; otherwise the map
     * stays null.
     */
    private val filtersState: MutableStateFlow<FilterValues> = MutableStateFlow(
        FilterValues.EMPTY.copy(
            distinctAnyqueryFilters = selectedCategories?.let { categories ->
                mapOf("categories" to categories.map { it.categoryId.toString() })
            },
            mainSearch = true
        )
    )
    /**
     * Holds the codes of the preselected categories, or null when none were given;
     * onCategoriesSelected and SearchResultCollector replace it.
     */
    private val categoriesState: MutableStateFlow<Set<CategoryCode>?> =
        MutableStateFlow(selectedCategories?.map { it.categoryCode }?.toSet())

    /**
     * Recomputed whenever sorting, filters or category codes change, while searchQuery stays fixed
     * for the component's life.
     */
    private val productsStore: StateFlow<ProductsQuery> = computed(
        sortingState,
        filtersState,
        categoriesState
    ) { sorting, filters, categories ->
        ProductsQuery(sorting, filters, searchQuery = searchQuery, categories = categories)
    }

    /**
     * The debounce collapses input changes made within 100 ms into the last one, so quick edits do
     * not each start a page load. stateIn seeds the key with the current query, so the replica has
     * a key before the first debounced value arrives.
     */
    private val productsSubscription =
        productsRepository.getProductsFlow().withKey(
            productsStore
                .debounce(100L)
                .stateIn(componentScope, SharingStarted.WhileSubscribed(), productsStore.value)
        )

    /**
     * A non-empty preselection loads just those categories through one keyed query, wrapped as a
     * one-item list so both branches give the list type the combiner expects. A null or empty
     * preselection falls back to all categories.
     */
    private val categories = if (!selectedCategories.isNullOrEmpty()) {
        categoriesRepository.categoryQueryReplica
            .withKey(CategoryQuery(selectedCategories.map { it.categoryCode }.toSet()))
            .map { listOf(it) }
    } else {
        categoriesRepository.allCategories
    }

    /**
     * Products are taken as a non-paged view and combined with selection updates and categories by
     * SearchResultStateCombiner into a single SearchResult.
     */
    private val searchResultsLoader =
        combine(
            productsSubscription.toNormal(),
            selectionsRepository.updatesFlow,
            categories,
            SearchResultStateCombiner.instance
        )

    /**
     * Wires the observer once at construction: loading errors are sent to SearchResultCollector,
     * and each Loadable is converted with toResult into the exposed state. That state is seeded
     * with the observer's current value.
     */
    private val searchResultState: MutableStateFlow<LoadableState<SearchResult>> = run {
        val observer = searchResultsLoader.observe(componentContext.lifecycle)
        val collector = SearchResultCollector(this, observer.stateFlow)
        observer.loadingErrorFlow
            .onEach { collector.emit(it) }
            .launchIn(componentContext.componentScope)
        val state = MutableStateFlow(observer.stateFlow.value.toResult())
        observer.stateFlow
            .onEach { state.value = it.toResult() }
            .launchIn(componentContext.componentScope)
        state
    }

    private val productsUiState: StateFlow<PagedState<ProductsPageResult>> =
        productsSubscription.observeReplica(this, errorHandler)

    /**
     * Counts active filters plus selected categories, e.g. filterCount 3 with two codes gives 5; a
     * null category set adds 0.
     */
    private val filtersCount: StateFlow<Int> = computed(
        filtersState,
        categoriesState
    ) { filters, categories -> filters.filterCount + (categories?.size ?: 0) }

    private val filterEnabled = MutableStateFlow(false)
    /**
     * A pending cart load takes precedence, and only when it is null does the offer from the
     * product details stream show.
     */
    private val cartState: StateFlow<OfferId?> = computed(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream
    ) { loading, details -> loading ?: details }

    /**
     * Keeps only the items of the paged selections data; onRetryClick refreshes this replica for
     * VIEWED_PRODUCTS.
     */
    private val viewedProductsReplica = selectionsRepository.pagingData.map { it.items }
    private val viewedProductsState = viewedProductsReplica.observeReplica(this, errorHandler)

    /**
     * Yields an empty list while the cart has no data yet or has no products.
     */
    private val cartProductIds: StateFlow<List<ProductId>> =
        computed(cartProductsHandler.observeCart().stateOf(this, errorHandler)) { state ->
            state.data?.products?.map { it.productId }.orEmpty()
        }

    /**
     * The factory receives this component and the control itself, so the sheet can act through the
     * same control; onSortingClick passes it the current sorting.
     */
    internal val sortingBottomSheet: DialogControl<SortingComponent.SortingConfig, SortingComponent> =
        dialogControl("sorting") { config: SortingComponent.SortingConfig, childContext, _ ->
            SortingBottomSheetFactory(this)(config, childContext, sortingBottomSheet)
        }

    internal val sortingPosition: MutableStateFlow<Long> = MutableStateFlow(0L)

    /**
     * Each search result opens the product whose vendor code or name equals the query.
     */
    init {
        searchResultState
            .onEach(SearchSuggestionCoroutine(this))
            .launchIn(componentScope)
    }

    /**
     * clearQuery true asks for a cleared search field, unlike onSearchBarClick, which keeps the
     * query.
     */
    override fun onNewSearchClick() {
        onOutput(
            SearchResultComponent.SearchResultIntent.SearchRequested(
                clearQuery = true
            )
        )
    }

    override fun productCardState(): StateFlow<OfferId?> = cartState

    override fun onProductClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) {
        onOutput(
            SearchResultComponent.SearchResultIntent.ProductDetailsRequested(
                offerId,
                productId,
                query,
                source,
                position
            )
        )
    }

    /**
     * Takes the same arguments as onProductClick but sends them as a TelviDexRequested intent.
     */
    override fun onCartClick(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) {
        onOutput(
            SearchResultComponent.SearchResultIntent.TelviDexRequested(
                offerId,
                productId,
                query,
                source,
                position
            )
        )
    }

    override fun productsState(): StateFlow<PagedState<ProductsPageResult>> = productsUiState

    override fun onSearchBarClick() {
        onOutput(
            SearchResultComponent.SearchResultIntent.SearchRequested(
                clearQuery = false
            )
        )
    }

    /**
     * Refresh and loadNext act on the products replica as keyed by the current debounced query.
     */
    override fun refreshProducts() {
        productsSubscription.refresh()
    }

    override fun loadNextProducts() {
        productsSubscription.loadNext()
    }

    override fun viewedProducts() = this.viewedProductsState

    override fun cartProducts(): StateFlow<List<ProductId>> =
        this.cartProductIds

    /**
     * Only viewed products and the search result can be retried; any other type is ignored.
     */
    override fun onRetryClick(type: RefreshType) {
        when (type) {
            RefreshType.VIEWED_PRODUCTS -> viewedProductsReplica.refresh()

            RefreshType.SEARCH_RESULT -> searchResultsLoader.refresh()

            else -> {}
        }
    }

    override fun onFilterEnabledChange(enabled: Boolean) {
        this.filterEnabled.value = enabled
    }

    override fun onSortingClick() {
        sortingBottomSheet.setResult(SortingComponent.SortingConfig(sortingState.value))
    }

    override fun sortingDialogControl(): DialogControl<SortingComponent.SortingConfig, SortingComponent> =
        sortingBottomSheet

    /**
     * Sends the filter screen the working category codes (an empty set when null), the current
     * filters, and the codes fixed at construction as preconfigured categories.
     */
    override fun onFiltersClick() {
        val filterValues = filtersState.value
        val categories = categoriesState.value ?: emptySet()
        val selectedCategories = selectedCategories?.map { it.categoryCode }?.toSet()

        onOutput(
            SearchResultComponent.SearchResultIntent.FilterRequested(
                query = searchQuery,
                selectedCategoryCodes = categories,
                selectedFilters = filterValues,
                preconfiguredCategories = selectedCategories
            )
        )
    }

    override fun onCategoryClick(category: Category) {
        onOutput(
            SearchResultComponent.SearchResultIntent.CategoryRequested(
                searchQuery,
                category
            )
        )
    }

    override fun selectedFiltersCount(): StateFlow<Int> {
        return filtersCount
    }

    override fun searchResult(): StateFlow<LoadableState<SearchResult>> {
        return searchResultState
    }

    override fun sortingOption(): StateFlow<SortingOption> {
        return sortingState
    }

    override fun query(): SearchQuery {
        return searchQuery
    }

    /**
     * Each of these three setters feeds productsStore, so a new value leads to a new debounced
     * products query.
     */
    override fun onCategoriesSelected(categories: Set<CategoryCode>) {
        categoriesState.value = categories
    }

    override fun onFiltersChanged(filters: FilterValues) {
        filtersState.value = filters
    }

    override fun onSortingSelected(sorting: SortingOption) {
        sortingState.value = sorting
    }

    override fun isFilterEnabled(): MutableStateFlow<Boolean> {
        return filterEnabled
    }

    /**
     * Favorites of popular products sync through the basket store, search products through the
     * products replica with the latest query, and viewed products through removeBasket; each is
     * launched by favoriteJobLauncher with errorHandler.
     */
    override fun onFavoritePopularProductClick(
        offerId: Long,
        makeFavorite: Boolean
    ) {
        this.favoriteJobLauncher.safeLaunch(ProductId(offerId), errorHandler) {
            selectionsRepository.syncBasket(offerId, makeFavorite)
        }
    }

    override fun onFavoriteSearchProductClick(
        offerId: Long,
        favorite: Boolean
    ) {
        this.favoriteJobLauncher.safeLaunch(ProductId(offerId), errorHandler) {
            productsRepository.fetchProductPage(productsStore.value, ProductId(offerId), favorite, null)
        }
    }

    override fun onFavoriteViewedProductClick(offerId: Long, add: Boolean) {
        this.favoriteJobLauncher.safeLaunch(ProductId(offerId), errorHandler) {
            selectionsRepository.removeBasket(offerId, add)
        }
    }

    /**
     * Handles search result loading errors: on the first failure resets the filters
     * to the initial categories, later failures are only reported.
     */
    class SearchResultCollector(
        private val realSearchResultComponent: RealSearchResultComponent,
        private val state: StateFlow<Loadable<SearchResult>>
    ) :
        FlowCollector<LoadingError> {

        override suspend fun emit(value: LoadingError) {
            realSearchResultComponent.apply {
                // Incremented before anything else, so the first error sees 1 and the second sees
                // 2.
                retryCount++
                val showRefresh =
                    retryCount >= 2 && state.value.data != null
                errorHandler.handle(value.exception, showRefresh)
                // From the second error on, the error is only reported and the filters stay as
                // they are.
                if (retryCount >= 2) return
                val filters = filtersState.value
                val isFiltersEnabled = filtersRepository.isAnyqueryEnabled.value
                // With preselected categories and the anyquery flag on, only the first category's
                // id is kept; with the flag off or no preselection, the map is null.
                val updatedCategories = selectedCategories?.let {
                    val firstCategory = selectedCategories.takeIf { it.isNotEmpty() }?.first()
                        ?.let { mapOf("categories" to listOf(it.categoryId.toString())) }
                    if (isFiltersEnabled) firstCategory
                    else null
                }

                // Only the isAnyquery setting of the current filters survives the reset; all other
                // filter values are dropped.
                val updatedFilter = FilterValues.EMPTY.copy(
                    distinctAnyqueryFilters = updatedCategories,
                    mainSearch = true,
                    isAnyquery = filters.isAnyquery
                )
                // Retries compareAndSet until the state holds the reset value, so a write landing
                // between the read and the set cannot leave a different filter in place.
                while (filtersState.value != updatedFilter) {
                    filtersState.compareAndSet(filtersState.value, updatedFilter)
                }

                // Restores the preselected codes only when the current selection is non-empty and
                // differs from them.
                if (categoriesState.value?.isNotEmpty() == true && categoriesState.value != selectedCategories?.map { it.categoryCode }
                ) {
                    categoriesState.value = selectedCategories?.map { it.categoryCode }?.toSet()
                }
                // The anyquery flag is flipped on every first-failure reset.
                filtersRepository.isAnyqueryEnabled.value = !filtersRepository.isAnyqueryEnabled.value

                // If the query still carries other filters, a message is shown. If it already
                // matches the reset filter, the counter returns to 0, so the next error is again
                // handled as a first one.
                if (productsStore.value.filters != updatedFilter) {
                    messageService.showMessage(
                        // string resource id of the error message
                        SnackbarMessage.ShowMessage(StringDesc.toResourceStringDesc(2131951932))
                    )
                } else {
                    retryCount = 0
                }
            }
        }
    }
}
