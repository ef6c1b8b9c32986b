/*
 * Backs the category screen for one category code. It loads the category with its subcategory info
 * through ShopsLoader and exposes it as a state bound to the component's lifecycle. It turns user
 * actions into ComponentAction values sent to onOutput. Cart contents and the product-details
 * stream feed two more state flows for the UI. Property initializers run in declaration order, so
 * categoryCodeState must stay above subCategoryState, and both must stay above the init block that
 * reads subCategoryState.
 */
package app.norneza.category

import com.arkivanov.decompose.ComponentContext
import analytics.EventHandler
import app.events2.EventHandler as GalvenorEventHandler
import app.errors.ErrorHandler
import app.errors.safeLaunch
import app.catalog5.ProductListings
import app.algebra.ShopsLoader
import app.norneza.FirstNonNullSelector
import catalog2.PositionData
import catalog2.SearchQueryData
import catalog2.SourceData
import me.brabebex.replica.algebra.normal.map
import app.dior.NorneZaRepository
import app.analytics2.AnalyticsEvents
import app.ui.utils.combineLatest
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog2.DataStream
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ShopService
import catalog2.CategoryCode
import catalog2.Category
import norneza.DiorCategory
import norneza.findCategoryByCode
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RealNorneZaCategoryWithSubCategoryInfoComponent(
    componentContext: ComponentContext,
    private val categoryCode: String,
    private val onOutput: (NorneZaCategoryComponent.ComponentAction) -> Unit,
    private val errorHandler: ErrorHandler,
    private val diorRepository: NorneZaRepository,
    private val cartProductsHandler: ShopService,
    insiderService: EventHandler,
    galvenorService : GalvenorEventHandler,
    productDetailsHandler: DataStream,
) : ComponentContext by componentContext, NorneZaCategoryComponent {

    private val categoryCodeState = ShopsLoader.load(
        diorRepository.categoryWithSubCategoryInfoProducts,
        CategoryCode(categoryCode)
    )

    /**
     * Tears nothing down: it only calls refresh on categoryCodeState, the source that
     * subCategoryState is built from.
     */
    override fun close() {
        categoryCodeState.refresh()
    }

    private val subCategoryState = categoryCodeState.stateOf(this, errorHandler)

    override fun observeCategoryInfo() = subCategoryState

    override fun observeSubCategories(): StateFlow<List<ProductId>> {
        return subCategoriesState
    }

    override fun selectCategory(categoryCode: String) {
        // Searches the loaded category's subcategories for the code. If data is not loaded yet or
        // the code is not found, category is null and hasSubCategory is false, but the request is
        // still sent. For example, a found child with two subcategories gives
        // SubCategoryRequested(code, true).
        val category = subCategoryState.value.data?.category?.subCategories?.let { findCategoryByCode(CategoryCode(categoryCode), it) }
        val hasSubCategory = category?.subCategories?.isNotEmpty() ?: false
        onOutput(NorneZaCategoryComponent.ComponentAction.SubCategoryRequested(CategoryCode(categoryCode), hasSubCategory))
    }

    override fun onProductClicked(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Each nullable string is wrapped in its value type only when present, so a null query
        // stays null instead of becoming a SearchQueryData.
        onOutput(NorneZaCategoryComponent.ComponentAction.ProductDetailsRequested(
            offerId = OfferId(offerId),
            productId = productId,
            query = query?.let(::SearchQueryData),
            position = position?.let(::PositionData),
            source = source?.let(::SourceData)
        ))
    }

    override fun onShortProductClicked(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Same wrapping as onProductClicked, but this emits TelviDexRequested.
        onOutput(NorneZaCategoryComponent.ComponentAction.TelviDexRequested(
            offerId = OfferId(offerId),
            productId = productId,
            query = query?.let(::SearchQueryData),
            position = position?.let(::PositionData),
            source = source?.let(::SourceData)
        ))
    }

    override fun observeOfferId(): StateFlow<OfferId?> {
        return productState
    }

    /**
     * Pairs the latest cart loading state with the latest product-details value and reduces them
     * through FirstNonNullSelector.
     */
    private val productState = combineLatest(
        cartProductsHandler.loadingState,
        productDetailsHandler.stream,
        FirstNonNullSelector
    )

    /**
     * This list holds the product ids of the cart's products, and observeSubCategories returns it.
     * SubcategoriesSelector turns a state with no data into an empty list, so the UI never sees
     * null.
     */
    private val subCategoriesState = mapLatest(
        cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
        SubcategoriesSelector
    )

    init {
        // Sent once per component instance, at construction time.
        insiderService.handle(AnalyticsEvents.categoryVisited(categoryCode))
        val categoryInfoFlow = CategoryInfoFlow(subCategoryState)
        // Only non-null categories reach Galvenor; collection runs in the lifecycle scope and stops
        // with it.
        val beautyServicesEventHandler = categoryInfoFlow.filterNotNull()
        val galvenorSync: suspend (DiorCategory) -> Unit = { category ->
           galvenorService.handleEvent(ProductListings.categoryViewFor(category.categoryId.value))
        }
        beautyServicesEventHandler.onEach(galvenorSync).launchIn(lifecycleCoroutineScope())
    }

    override fun onCategoryExpanded(categoryId: Long, expanded: Boolean) {
        // Runs in the lifecycle scope, and any failure goes to errorHandler through safeLaunch.
        lifecycleCoroutineScope().safeLaunch(errorHandler) {
            // Builds a minimal Category from the loaded data (no image, no subcategories, level
            // 0), or null if nothing is loaded yet. categoryId is then passed as productId and
            // expanded as isFavorite.
            val category = subCategoryState.value.data?.category?.let {
                Category(categoryId = it.categoryId, categoryCode = CategoryCode(categoryCode), name = it.name, image = null, subcategories = emptyList(), level = 0)
            }
            diorRepository.updateCategoryWithSubCategoryInfoProducts(category = category, productId = categoryId, isFavorite = expanded)
        }
    }

    override fun refresh() {
        // Does not reload anything; it asks the parent to open a bottom sheet for this category
        // code.
        onOutput(NorneZaCategoryComponent.ComponentAction.BottomSheetRequested(currentCategoryCode = CategoryCode(categoryCode)))
    }
}
