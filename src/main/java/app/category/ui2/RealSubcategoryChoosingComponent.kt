/*
 * Drives a category screen where the user picks a subcategory, combining loaded category data with
 * advertised products, cart state and analytics. The category query keyed by categoryCode feeds
 * two chains. CategoryIdsMapper turns it, together with the full category list, into the value
 * that keys the ad products request. CategoryAdsMapper then merges the category and the ads into
 * productsState. Click handlers read the current snapshot of productsState for analytics fields
 * and report navigation through onOutput.
 */
package app.category.ui2

import analytics2.AdClick
import analytics2.AdImp
import analytics2.AdType
import analytics2.Category as CategoryNode
import app.catalog.categories.CategoriesRepository
import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.ShopService
import app.catalog3.ProductsReplica
import app.errors.ErrorHandler
import app.network.AdTechService
import app.product.mapping.toCategoryNode
import app.product.mapping.toQueryParams
import app.ui.utils.combineLatest
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog.category.CategoryQuery
import com.arkivanov.decompose.ComponentContext
import filter.FilterValues
import filter.SortingOption
import replica.combine
import replica.withKey
import replica.withKeyFlow
import shop.catalog.ProductsQuery
import tracker.TechTracker
import tracker.sendEvent

internal class RealSubcategoryChoosingComponent(
    componentContext: ComponentContext,
    private val onOutput: (CategoryViewModel.CategoryEvent) -> Unit,
    private val categoryCode: String,
    categoriesRepository: CategoriesRepository,
    private val productsRepository: ProductsReplica,
    cartProductsHandler: ShopService,
    productDetailsHandler: DataStream,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    private val errorHandler: ErrorHandler,
    private val emptyUrlRetrofitService: AdTechService,
    private val techTracker: TechTracker,
) : ComponentContext by componentContext, CategoryViewModel {

    /**
     * Reloads the same keyed category query that productsState listens to, exactly as onRefresh
     * does.
     */
    override fun onRetry() {
        categoryLoader.refresh(categoryFilter)
    }

    /**
     * The one key used for both loading and refreshing, built from the single code this screen was
     * opened with.
     */
    private val categoryFilter = CategoryQuery(setOf(CategoryCode(categoryCode)))
    private val categoryLoader = categoriesRepository.categoryQueryReplica

    // Ad products whose impression has already been reported
    private val alreadySentAdProducts = mutableMapOf<AdProduct, Boolean>()

    /**
     * For example, a level 2 category with id 42 inside parent 7 yields Categories3Level of "42"
     * and "7", and the ad products request is keyed by that screen value.
     */
    override val productsState = run {
        val categoriesState = categoriesRepository.allCategories.stateOf(this, errorHandler)
        val categoryIds = combineLatest(
            categoryLoader.withKey(categoryFilter).stateOf(this, errorHandler),
            categoriesState,
            CategoryIdsMapper
        )
        combine(
            categoryLoader.withKey(categoryFilter),
            productsRepository.getAdProducts().withKeyFlow(categoryIds),
            CategoryAdsMapper
        ).stateOf(this, errorHandler)
    }

    /**
     * Offer id from the cart loading state, or from the product details stream when the first is
     * null.
     */
    override val cartState = combineLatest(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        FirstNonNullMerger
    )

    /**
     * Product ids currently in the cart, or an empty list until the cart has loaded.
     */
    override val subcategoryItems = mapLatest(
        cartProductsHandler.observeCart().stateOf(this, errorHandler),
        ProductListMapper
    )

    /**
     * Leaf categories open their product list, and categories with children open the next
     * subcategory level.
     */
    override fun onProductClick(category: Category) {
        if (category.subcategories.isEmpty())
            onOutput(CategoryViewModel.CategoryEvent.CategoryProductsRequested(category.categoryCode))
        else onOutput(CategoryViewModel.CategoryEvent.SubcategoryRequested(category.categoryCode))
    }

    override fun onRefresh() {
        categoryLoader.refresh(categoryFilter)
    }

    override fun onProductRequested(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ) {
        // Forwards every argument unchanged as a TelviDexRequested event, with no analytics.
        onOutput(
            CategoryViewModel.CategoryEvent.TelviDexRequested(
                offerId,
                productId,
                query,
                source,
                position
            )
        )
    }

    override fun onProductDetailsRequested(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?,
        adProduct: AdProduct?,
        width: Int?,
        height: Int?
    ) {
        // Without loaded category data the click is still sent, with a null content id and name
        // and an empty category list.
        val category = productsState.value.data?.category
        val categoryId = category?.categoryId?.value?.toString()
        val categoryName = category?.name
        // Callers must pass adProduct, width and height, because the !! operators throw otherwise,
        // before ProductRequested is emitted. The click URL is the vendor code as text, or an
        // empty string when it is null.
        techTracker.sendEvent(AdClick(
            placementId = "",
            width = width!!,
            height = height!!,
            clickURL =  if (adProduct!!.product.vendorCode == null) "" else adProduct.product.vendorCode.toString(),
            adType = AdType.product,
            contentId = categoryId,
            contentName = categoryName,
            category = category?.let { listOf(it.toCategoryNode()) } ?: emptyList<CategoryNode>(),
            customParams = toQueryParams(null, null, category)
            ))
        onOutput(
            CategoryViewModel.CategoryEvent.ProductRequested(
                offerId,
                productId,
                query,
                source,
                position
            )
        )
    }

    override fun onCategoryRequested(adProduct: AdProduct, width: Int, height: Int) {
        // Reports each ad product's impression once per component, judged by AdProduct equality.
        if (alreadySentAdProducts[adProduct] == true)
            return
        val categoryModel = productsState.value.data?.category
        val categoryId = categoryModel?.categoryId?.value?.toString()
        val categoryName = categoryModel?.name
        techTracker.sendEvent(AdImp(
            placementId = "",
            width = width,
            height = height,
            clickURL =  if (adProduct.product.vendorCode == null) "" else adProduct.product.vendorCode.toString(),
            contentId = categoryId,
            contentName = categoryName, category = categoryModel?.let { listOf(it.toCategoryNode()) } ?: emptyList<CategoryNode>(),
            customParams = toQueryParams(null, null, categoryModel)
        ))
        // The product is marked only after sending, so if sendEvent throws, the impression is
        // tried again on the next call.
        alreadySentAdProducts[adProduct] = true
    }

    override fun onFavoriteClick(id: ProductId, isFavorite: Boolean) {
        val category = productsState.value.data?.category

        // Favorite changes are ignored until the category has loaded, because fetchProductPage
        // needs it.
        if (category == null) return
        favoriteJobLauncher.safeLaunch(id, errorHandler) {
            // Requests the unfiltered products of this screen's category sorted by Newness,
            // together with the product id and its new favorite flag.
            productsRepository.fetchProductPage(
                ProductsQuery(
                    filters = FilterValues.EMPTY,
                    categories = setOf(CategoryCode(categoryCode)),
                    sorting = SortingOption.Newness
                ),
                id,
                isFavorite,
                category
            )
        }
    }

    override fun onSearchClick() {
        onOutput(CategoryViewModel.CategoryEvent.SearchRequested)
    }

    /**
     * Opens the products of this screen's own category, whatever subcategories it has.
     */
    override fun onAllProductsClick() {
        onOutput(CategoryViewModel.CategoryEvent.CategoryProductsRequested(CategoryCode(categoryCode)))
    }
}
