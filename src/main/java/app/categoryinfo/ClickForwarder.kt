package app.categoryinfo

import catalog2.OfferId
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.PositionData
import app.search.ui.SearchResultComponent
import app.norneza.NorneZaMainComponent

/**
 * Forwards a product card action to one of several components.
 * [_arity] selects the target: 0 the category screen, 1 the search results, otherwise shop-in-shop.
 */
internal class ClickForwarder :
    Function5<OfferId, ProductId?, SearchQueryData?, SourceData?, PositionData?, Unit> {
    private val _arity: Int
    private val `$component`: Any
    /**
     * The component must match the type the arity selects; no check happens here, only the cast at
     * invoke time.
     */
    constructor(_arity: Int, component: Any) : super() {
        this._arity = _arity
        this.`$component` = component
    }

    override operator fun invoke(
        offerId: OfferId,
        productId: ProductId?,
        query: SearchQueryData?,
        source: SourceData?,
        position: PositionData?
    ): Unit {
        // Any arity other than 0 or 1 is treated as shop-in-shop.
        when (_arity) {
            0 -> {
                // Arity 0 calls openProductDetails on the category screen, which is how the product
                // card's cart action reaches it.
                val receiver = `$component` as CategoryScreen;
                receiver.openProductDetails(offerId,
                    productId,
                    query,
                    source,
                    position)
            }
            1 -> {
                // Arity 1 calls onProductClick, while both other targets receive the cart action.
                val receiver = `$component` as SearchResultComponent;
                receiver.onProductClick(offerId,
                    productId,
                    query,
                    source,
                    position)
            }
            else -> {
                val receiver = `$component` as NorneZaMainComponent;
                receiver.openTelviDex(offerId,
                    productId,
                    query?.let { catalog2.SearchQuery(it.value) },
                    source,
                    position)
            }
        }
    }
}
