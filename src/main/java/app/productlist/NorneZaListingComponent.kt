/*
 * Drives a brand's product listing: brand details are loaded by brand code, combined with the
 * constructor's category into a query, and that query keys the product source whose state feeds
 * the screen. The cart is observed separately and reduced to a list of product ids. User actions
 * are turned into UiEvent values and passed to onOutput, and favorite toggles run as jobs through
 * the favorite launcher.
 */
package app.productlist

import androidx.compose.foundation.lazy.LazyListState
import app.brand2.DetailedBrand
import app.brand2.NorneZaGroupedProducts
import app.brand2.NorneZaQuery
import app.catalog.brands.BrandsRepository
import app.dior.DiorRepository
import app.errors.ErrorHandler
import app.ui.utils.LoadableState
import app.ui.utils.mapLatest
import app.ui.utils.stateOf
import catalog2.BrandCode
import catalog2.Category
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.ListingOutputHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.normal.withKey

public class NorneZaListingComponent internal constructor(
    componentContext: ComponentContext,
    public val brandCode: String,
    category: Category,
    private val onOutput: ListingOutputHandler,
    private val norneZaRepository: DiorRepository,
    brandsRepository: BrandsRepository,
    cartProductsHandler: ShopService,
    private val errorHandler: ErrorHandler,
    private val favoriteJobLauncher: FavoriteJobLauncher,
) : ComponentContext by componentContext, ProductListActions {

    /**
     * Created once, at the first item with zero offset, so every getListState call returns the
     * same instance.
     */
    private val stateHolder = LazyListState(0, 0)

    /**
     * Becomes the StateFlow<LoadableState<DetailedBrand>> that getProductResult returns, built
     * with this component and errorHandler.
     */
    private val brandDetails =
        brandsRepository.getBrandsSource().withKey(BrandCode(brandCode)).stateOf(this, errorHandler)

    /**
     * Recomputed from each brand state; it stays null while the brand has no data, so nothing
     * downstream can build a query before then.
     */
    private val brandCategory = mapLatest(brandDetails) { it.data?.let { NorneZaQuery(it, category) } }

    /**
     * Keyed by the brandCategory flow rather than a fixed value, so a new query selects new
     * product data.
     */
    private val norneZaFlow = norneZaRepository.norneZaSource.withKey(brandCategory)

    /**
     * Starts with the constructor's category; its current value is what onFavoriteClick sends with
     * each favorite update.
     */
    private val categoryFlow = MutableStateFlow(category)

    private val norneZaState = norneZaFlow.stateOf(this, errorHandler)

    /**
     * Keeps only product ids from the cart; the extractor turns a state without data into an empty
     * list.
     */
    private val cartProducts = mapLatest(
        cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
        ProductListExtractor.extractor,
    )

    /**
     * Only refreshes the product source; it sends no output.
     */
    override fun onBackClick() {
        norneZaFlow.refresh()
    }

    override fun getProductIds(): StateFlow<List<ProductId>> = cartProducts

    override fun onProductClick(
        positionCode: OfferId,
        productId: ProductId?,
        favoriteSource: SearchQueryData?,
        promotionToken: SourceData?,
        mechanismType: PositionData?,
    ) {
        // Passes all five arguments through unchanged, in the order received.
        onOutput(
            ProductListActions.UiEvent.ProductDetailsRequested(
                positionCode,
                productId,
                favoriteSource,
                promotionToken,
                mechanismType
            )
        )
    }

    override fun onShortProductClick(
        positionCode: OfferId,
        productId: ProductId?,
        detailSource: SearchQueryData?,
        favoriteSource: SourceData?,
        promotionToken: PositionData?,
    ) {
        // Same forwarding as onProductClick, but as a TelviDexRequested event.
        onOutput(
            ProductListActions.UiEvent.TelviDexRequested(
                positionCode,
                productId,
                detailSource,
                favoriteSource,
                promotionToken
            )
        )
    }

    override fun onFavoriteClick(positionCode: ProductId, newValue: Boolean) {
        // Without brand data there is no query to update, so the click is dropped; the non-null
        // assertion below depends on this check.
        if (brandCategory.value == null) return

        // The job is launched under the product id, with errors passed to errorHandler.
        favoriteJobLauncher.safeLaunch(positionCode, errorHandler) {
            // Both the query and the category are read when the job body runs.
            norneZaRepository.updatePromotionFavorite(brandCategory.value!!, positionCode.value, newValue, categoryFlow.value)
        }
    }

    override fun onCategoriesButtonClick() {
        onOutput(ProductListActions.UiEvent.CategoriesBottomSheetRequested)
    }

    override fun onBrandCodeSelected(link: String) {
        onOutput(ProductListActions.UiEvent.NavigateOnLinkRequested(link))
    }

    override fun getProductResult(): StateFlow<LoadableState<DetailedBrand>> = brandDetails

    override fun getListState(): LazyListState = stateHolder

    override fun getScrollState(): StateFlow<LoadableState<List<NorneZaGroupedProducts>>> = norneZaState

    override fun getUiEvents(): MutableStateFlow<Category> = categoryFlow

    override fun onCategoryChanged(category: Category) {
        // Asks the parent for all products of this brand in the chosen category; this component's
        // own query is not changed.
        onOutput(ProductListActions.UiEvent.AllProductsRequested(BrandCode(brandCode), category))
    }
}
