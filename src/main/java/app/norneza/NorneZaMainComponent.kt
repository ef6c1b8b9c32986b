/*
 * Declares what the brand page exposes to its UI: state flows for the page content, the product
 * ids and one offer id, a scroll-command collector, and action callbacks. In
 * NorneZaMainComponentImpl, the link, category and product callbacks only wrap their arguments in
 * events.
 */
package app.norneza

import app.ui.utils.LoadableState
import app.ui.utils.ScrollCommand
import catalog2.OfferId
import catalog2.ProductId
import catalog2.ProductPosition
import catalog2.ProductSource
import catalog2.SearchQuery
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import norneza.DiorProduct
import norneza.NorneZaMainContent

/**
 * Screen contract for the Dior shop-in-shop page. Navigation leaves through NorneZaMainEvent
 * values.
 */
interface NorneZaMainComponent {
    val stateStore: StateFlow<LoadableState<NorneZaMainContent>>
    /**
     * Despite its name, the implementation fills this with the ids of the products in the cart,
     * and it stays empty until they load.
     */
    val bestsellers: StateFlow<List<ProductId>>
    /**
     * Holds the cart's offer id when there is one, otherwise the product-details offer id,
     * otherwise null.
     */
    val cartProducts: StateFlow<OfferId?>
    /**
     * Exposed as a collector, so callers can push scroll commands into the same channel that
     * scrollToTop emits to.
     */
    val events: FlowCollector<ScrollCommand>

    fun onFavoriteClick(product: DiorProduct)

    /**
     * Takes the same arguments as openTelviDex. Only offerId is required; the rest may
     * be null.
     */
    fun openProductDetails(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    )

    fun openTelviDex(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQuery?,
        source: ProductSource?,
        position: ProductPosition?,
    )

    fun openLink(link: String)

    fun dispose()

    fun scrollToTop()

    fun openCategories()

    sealed interface NorneZaMainEvent {
        data class NavigateOnLinkRequested(val link: String) : NorneZaMainEvent

        data object CategoriesBottomSheetRequested : NorneZaMainEvent

        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : NorneZaMainEvent

        // Has the same fields as ProductDetailsRequested; only the calling method decides which of
        // the two is sent.
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQuery?,
            val source: ProductSource?,
            val position: ProductPosition?,
        ) : NorneZaMainEvent
    }
}
