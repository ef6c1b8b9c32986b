/*
 * Builds the paged product list for one brand and category. The brand is loaded by its code and,
 * once present, becomes a query. That query keys the paged products replica whose observed state
 * is products. The cart is watched on its own and reduced to product ids. Favorite toggles go to
 * the repository under the current query, paging goes to the same replica, and every click becomes
 * an Output for the host.
 */
package productlist

import app.brand2.NorneZaQuery
import app.catalog.brands.BrandsRepository
import app.dior.DiorRepository
import app.errors.ErrorHandler
import app.ui.utils.mapLatest
import app.ui.utils.observe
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
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.AllProductsOutputHandler
import me.brabebex.replica.algebra.normal.map
import me.brabebex.replica.algebra.normal.withKey
import me.brabebex.replica.algebra.paged.withKey as withPagedKey

/**
 * Every product of the brand in one shop-in-shop category, page by page, keyed on the loaded brand
 * and the category.
 */
internal class RealShopInShopAllProductsComponent(
    componentContext: ComponentContext,
    brandCode: String,
    private val category: Category,
    private val onOutput: AllProductsOutputHandler,
    private val productsRepository: DiorRepository,
    shopService: ShopService,
    private val errorHandler: ErrorHandler,
    private val favoriteJobLauncher: FavoriteJobLauncher,
    brandsRepository: BrandsRepository,
) : ComponentContext by componentContext, ShopInShopAllProductsComponent {

    /**
     * The brand is looked up once, by the code given at construction; brandCode itself is not
     * kept.
     */
    private val brandState = brandsRepository.getBrandsSource().withKey(BrandCode(brandCode)).stateOf(this, errorHandler)

    /** Null until the brand has loaded. */
    private val query = mapLatest(brandState) { state -> state.data?.let { NorneZaQuery(it, category) } }

    /**
     * The key follows query, so the list moves to the brand's products once the brand arrives.
     */
    private val productsReplica = productsRepository.errorFlow.withPagedKey(query)

    /**
     * This observes the same replica that onLoadNext pages, so each loaded page shows up here.
     */
    override val products = productsReplica.observe(this, errorHandler)

    /**
     * Cart lines are reduced to their product ids. While loading or after an error there is no
     * data, so the list is empty; for example, a cart holding products A and B gives [A, B].
     */
    override val cartProducts = mapLatest(
        shopService.observeCart().map { cart -> cart.products.map { it.productId } }.stateOf(this, errorHandler),
    ) { state -> state.data.orEmpty() }

    override fun onFavoriteClick(productId: ProductId, isFavorite: Boolean) {
        // Clicks before the brand has loaded are dropped.
        val query = query.value ?: return
        // The query read above is the one the job uses, even if the brand changes while the job
        // runs.
        favoriteJobLauncher.safeLaunch(productId, errorHandler) {
            // The product id goes in as its raw value, and the category of this screen goes with
            // it.
            productsRepository.updatePromotionFavorite(query, productId.value, isFavorite, category)
        }
    }

    override fun onLoadNext() {
        // This is also how the grid retries a failed first page, since the component has no
        // separate reload.
        productsReplica.loadNext()
    }

    /**
     * This forwards all five values unchanged; it differs from onShortProductClick only in the
     * Output type, and the host decides which screen opens.
     */
    override fun onProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        onOutput(ShopInShopAllProductsComponent.Output.ProductDetailsRequested(offerId, productId, query, source, position))
    }

    override fun onShortProductClick(offerId: OfferId, productId: ProductId?, query: SearchQueryData?, source: SourceData?, position: PositionData?) {
        onOutput(ShopInShopAllProductsComponent.Output.TelviDexRequested(offerId, productId, query, source, position))
    }

    override fun onCategoriesButtonClick() {
        onOutput(ShopInShopAllProductsComponent.Output.CategoriesBottomSheetRequested)
    }

    override fun onLinkClick(link: String) {
        onOutput(ShopInShopAllProductsComponent.Output.NavigateOnLinkRequested(link))
    }
}
