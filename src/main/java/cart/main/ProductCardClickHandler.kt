/*
 * Adapts a five-argument callback to one of three receivers chosen by mode, casting the untyped
 * arguments to offer, product, search, source and position types; only the offer id must be
 * non-null.
 */
package cart.main

import app.category.ui2.CategoryViewModel
import app.norneza.NorneZaMainComponent
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQuery
import catalog2.SearchQueryData
import catalog2.SourceData

/**
 * Bound handler: product card click in the cart (mode 0),
 * cart click in the shop-in-shop screen (mode 1) and in the catalog (other modes).
 */
class ProductCardClickHandler(
    private val mode: Int,
    private val receiver: Any
) : (Any?, Any?, Any?, Any?, Any?) -> Unit {

    /**
     * The typed constructor exists for mode 0 only; modes 1 and others must be built with the
     * primary constructor.
     */
    constructor(viewModel: ShopActions) : this(0, viewModel)

    override operator fun invoke(
        offerId: Any?,
        productId: Any?,
        searchQueryData: Any?,
        sourceData: Any?,
        positionData: Any?
    ) {
        when (mode) {
            // In the cart, a card click is routed to addToCart with the same five values.
            0 -> (receiver as ShopActions).addToCart(
                offerId as OfferId,
                productId as ProductId?,
                searchQueryData as SearchQueryData?,
                sourceData as SourceData?,
                positionData as PositionData?
            )
            // Mode 1 hands the same values to NorneZaMainComponent.openTelviDex.
            1 -> (receiver as NorneZaMainComponent).openTelviDex(
                offerId as OfferId,
                productId as ProductId?,
                searchQueryData as SearchQuery?,
                sourceData as SourceData?,
                positionData as PositionData?
            )
            else -> (receiver as CategoryViewModel).onProductRequested(
                offerId as OfferId,
                productId as ProductId?,
                searchQueryData as SearchQueryData?,
                sourceData as SourceData?,
                positionData as PositionData?
            )
        }
    }
}
