/*
 * Runs the shop-in-shop screen. The brand is loaded by its code and reduced to a listing query,
 * which is null unless the brand has a listing block. That query keys the paged listing replica,
 * whose observed state becomes uiState. Product ids from the cart feed observeItems. Navigation
 * actions become ProductListInteractor events sent to onOutput, while favorite taps launch jobs
 * that write the new status into both the brand and listing repositories.
 */
package app.catalog.ui

import androidx.compose.foundation.lazy.grid.LazyGridState
import app.brand2.DetailedBrand
import app.catalog.brands.BrandsRepository
import app.dior.DiorRepository
import app.errors.ErrorHandler
import app.ui.utils.LoadableState
import app.ui.utils.PagedState
import app.ui.utils.mapLatest
import app.ui.utils.observe
import app.ui.utils.stateOf
import catalog2.BrandCode
import catalog2.FavoriteJobLauncher
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.ProductsData
import catalog2.SearchQueryData
import catalog2.ShopService
import catalog2.SourceData
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.MainOutputHandler
import kotlinx.coroutines.flow.StateFlow
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.algebra.paged.withKey as withPagedKey

internal class RealNorneZaMainComponent(
    private val componentContext: ComponentContext,
    private val brandCode: String,
    private val brandsRepository: BrandsRepository,
    private val onOutput: MainOutputHandler,
    cartProductsHandler: ShopService,
    private val norneZaRepository: DiorRepository,
    private val errorHandler: ErrorHandler,
    private val favoriteJobLauncher: FavoriteJobLauncher,
) : ProductListInteractor, ComponentContext by componentContext {

    /**
     * The grid scroll position starts at the first item with no offset. It is kept here so the
     * grid in NorneZaContent reuses it as its scroll state.
     */
    override val pageArgs: LazyGridState = LazyGridState(0, 0)

    /**
     * The chain below must stay in this order, because each property is built from the one above
     * it: the brand replica, its observed state, the derived query, and then the listing keyed by
     * that query.
     */
    private val brandFlow = brandsRepository.getBrandsSource().withKey(BrandCode(brandCode))
    private val brandState = brandFlow.stateOf(this, errorHandler)

    private val brandValue = mapLatest(brandState, ListingsAvailabilityMapper)

    private val norneZaState = norneZaRepository
        .errorFlow
        .withPagedKey(brandValue)

    private val norneZaStateFlow = norneZaState.observe(this, errorHandler)

    override val uiState: StateFlow<PagedState<ProductsData>> = norneZaStateFlow

    override fun clearState() {
        // Only the brand replica is refreshed here; the listing depends on it through brandValue.
        brandFlow.refresh()
    }

    override fun observeNavigation(): StateFlow<LoadableState<DetailedBrand>> {
        return brandState
    }

    override fun onLoadNext() {
        // Requests the next page of the listing replica.
        norneZaState.loadNext()
    }

    /**
     * Maps the cart to the ids of its products. BrandProductsMapper turns a state without data
     * into an empty list, so observers get a list rather than null.
     */
    private val favorites = mapLatest(
        cartProductsHandler.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
        BrandProductsMapper,
    )

    override fun observeItems(): StateFlow<List<ProductId>> = favorites

    override fun onCategoriesButtonClick() {
        onOutput(ProductListInteractor.Event.CategoriesBottomSheetRequested)
    }

    override fun onProductClick(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Raw values are wrapped again: the offer id always, the others only when present. For
        // example, a null source stays null and "top" becomes SourceData("top").
        onOutput(
            ProductListInteractor.Event.ProductDetailsRequested(
                offerId = OfferId(offerId),
                productId = productId,
                query = query?.let(::SearchQueryData),
                source = source?.let(::SourceData),
                position = position?.let(::PositionData)
            )
        )
    }

    override fun onCartClick(
        offerId: Long,
        productId: ProductId?,
        query: String?,
        source: String?,
        position: String?
    ) {
        // Uses the same wrapping as onProductClick but sends a TelviDex request.
        onOutput(
            ProductListInteractor.Event.TelviDexRequested(
                offerId = OfferId(offerId),
                productId = productId,
                query = query?.let(::SearchQueryData),
                source = source?.let(::SourceData),
                position = position?.let(::PositionData)
            )
        )
    }

    override fun onFavoriteClick(productId: Long, isFavorite: Boolean) {
        // update favorite status in brand and shop-in-shop data
        favoriteJobLauncher.safeLaunch(productId = ProductId(productId), errorHandler = errorHandler) {
            // The brand repository is updated first and always. The listing repository is updated
            // only while brandValue holds a query, so for a brand with no listing block only the
            // brand data changes.
            brandsRepository.updateFavoriteProduct(
                brandCode = BrandCode(brandCode),
                productId = productId,
                isFavorite = isFavorite,
                wasFavorite = false
            )
            brandValue.value?.let {
                norneZaRepository.updatePromotionFavoriteWithStatus(
                    item = it,
                    productId = productId,
                    isFavorite = isFavorite,
                    isSelected = null,
                    setFavorite = true,
                )
            }
        }
    }

    override fun onListingFavoriteClick(productId: Long, isFavorite: Boolean) {
        // update favorite status in shop-in-shop and brand data
        favoriteJobLauncher.safeLaunch(productId = ProductId(productId), errorHandler = errorHandler) {
            // Mirrors onFavoriteClick in reverse order: the listing is updated first with
            // setFavorite false, then the brand with wasFavorite true. The listing step is still
            // skipped when brandValue is null.
            brandValue.value?.let {
                norneZaRepository.updatePromotionFavoriteWithStatus(
                    item = it,
                    productId = productId,
                    isFavorite = isFavorite,
                    isSelected = null,
                    setFavorite = false,
                )
            }
            brandsRepository.updateFavoriteProduct(
                brandCode = BrandCode(brandCode),
                productId = productId,
                isFavorite = isFavorite,
                wasFavorite = true
            )
        }
    }

    override fun onBannerClick(link: String) {
        onOutput(ProductListInteractor.Event.NavigateOnLinkRequested(link = link))
    }
}
