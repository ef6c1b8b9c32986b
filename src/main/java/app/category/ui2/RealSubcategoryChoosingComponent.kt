package app.category.ui2

import analytics2.AdClick
import analytics2.AdImp
import analytics2.AdType
import app.catalog.categories.CategoriesRepository
import catalog2.AdProduct
import catalog2.Category
import catalog2.CategoryCode
import catalog2.DataStream
import catalog2.FavoriteJobLauncher
import catalog2.ProductId
import catalog2.ShopService
import app.catalog3.ProductsReplica
import app.errors.ErrorHandler
import app.network.AdTechService
import app.product.mapping.ProductMapper
import app.ui.utils.combineLatest
import app.ui.utils.mapState
import app.ui.utils.stateOf
import catalog.category.CategoryQuery
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.SearchActionHandler
import filter.FilterValues
import filter.SortingOption
import replica.combine
import replica.combineWith
import replica.withKeyFlow
import shop.catalog.ProductsQuery
import tracker.TechTracker
import tracker.sendEvent

internal class RealSubcategoryChoosingComponent(
    componentContext: ComponentContext,
    private val onOutput: SearchActionHandler,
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

    override fun onRetry() {
        categoryLoader.load(categoryFilter)
    }

    /**
     * Keep these two above productsState: property initializers run in order, and productsState
     * reads both.
     */
    private val categoryFilter = CategoryQuery(setOf(CategoryCode(categoryCode)))
    private val categoryLoader = categoriesRepository.getCategoryQueryReplica()

    // Ad products whose impression has already been reported
    private val alreadySentAdProducts = mutableMapOf<AdProduct, Boolean>()

    override val productsState = run {
        val categoriesState = categoriesRepository.getAllCategories().stateOf(this, errorHandler)
        // Products are keyed by these ids, so they change once the category or the full category
        // list loads.
        val categoryIds = combineLatest(
            categoryLoader.combine(categoryFilter).stateOf(this, errorHandler),
            categoriesState,
            CategoryIdsMapper
        )
        categoryLoader.combine(categoryFilter).combineWith(
            productsRepository.getProductsFlow().withKeyFlow(categoryIds),
            CategoryAdsMapper
        ).stateOf(this, errorHandler)
    }

    /**
     * An OfferId from the cart loading state wins over the details stream.
     */
    override val cartState = combineLatest(
        cartProductsHandler.loadingState(),
        productDetailsHandler.getStream(),
        FirstNonNullMerger
    )

    override val subcategoryItems = mapState(
        cartProductsHandler.observeCart().stateOf(this, errorHandler),
        ProductListMapper
    )

    override fun onProductClick(category: Category) {
        // A category with no subcategories opens its product list; any other opens the next
        // subcategory level.
        if (category.subcategories.isEmpty())
            onOutput(CategoryViewModel.CategoryEvent.CategoryProductsRequested(category.categoryCode))
        else onOutput(CategoryViewModel.CategoryEvent.SubcategoryRequested(category.categoryCode))
    }

    override fun onRefresh() {
        categoryLoader.load(categoryFilter)
    }

    override fun onProductRequested(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        onOutput(
            CategoryViewModel.CategoryEvent.ProductSelected(
                offerId,
                productId,
                query,
                source,
                position
            )
        )
    }

    override fun onProductDetailsRequested(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?,
        adProduct: AdProduct?,
        width: Int?,
        height: Int?
    ) {
        // Before the category loads, id and name are null and path is empty.
        val category = productsState.value.data?.category
        val categoryId = category?.categoryId?.toString()
        val categoryName = category?.name
        // adProduct, width and height must be non-null; a null throws before the click event or
        // the navigation.
        sendEvent(techTracker, AdClick(
            placement = "",
            width = width!!,
            height = height!!,
            vendouCode =  if (adProduct!!.product?.vendorCode == null) "" else adProduct.product?.vendorCode.toString(),
            adType = AdType.product,
            categoryId = categoryId,
            categoryName = categoryName,
            path = category?.let { listOf(ProductMapper.toCategoryNode(it)) } ?: emptyList(),
            queryParams = ProductMapper.toQueryParams(null, null, category)
            ))
        // Navigation runs only after the click event has been sent.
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
        // A repeat impression of the same product sends nothing.
        if (alreadySentAdProducts[adProduct] == true)
            return
        val categoryModel = productsState.value.data?.category
        val categoryId = categoryModel?.categoryId?.toString()
        val categoryName = categoryModel?.name
        sendEvent(techTracker, AdImp(
            placement = "",
            width = width,
            height = height,
            vendouCode =  if (adProduct.product?.vendorCode == null) "" else adProduct.product?.vendorCode.toString(),
            categoryId = categoryId,
            categoryName = categoryName, path = categoryModel?.let { listOf(ProductMapper.toCategoryNode(it)) } ?: emptyList(),
            queryParams = ProductMapper.toQueryParams(null, null, categoryModel)
        ))
        // Marked only after sendEvent returns, so a throwing send leaves the product unmarked.
        alreadySentAdProducts[adProduct] = true
    }

    override fun onFavoriteClick(id: Long, isFavorite: Boolean) {
        val category = productsState.value.data?.category

        // Favorites cannot be toggled until the category has loaded.
        if (category == null) return
        favoriteJobLauncher.safeLaunch(id, errorHandler) {
            productsRepository.toggleFavorite(
                query = ProductsQuery(
                    filter = FilterValues.EMPTY,
                    category = setOf(CategoryCode(categoryCode)),
                    sorting = SortingOption.Newness
                ),
                offerId = id,
                isFavorite = isFavorite,
                category
            )
        }
    }

    override fun onSearchClick() {
        onOutput(CategoryViewModel.CategoryEvent.SearchRequested)
    }

    override fun onAllProductsClick() {
        onOutput(CategoryViewModel.CategoryEvent.CategoryProductsRequested(categoryCode))
    }
}
