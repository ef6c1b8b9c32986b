/*
 * Renders one ProductCard per invocation, reading three state holders fresh each time and routing
 * the card's callbacks to the CatalogActions handler through the Ref adapters. The Int flags
 * decide between rebuilding the card and calling p2.w(). When the card is rebuilt, count becomes
 * the position text, searchQuery and source are fixed to null, and the card runs inside
 * p2.runComposable.
 */
package catalog

import kotlin.jvm.functions.Function3
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import androidx.compose.ui.e_2
import app.catalog.ui4.ProductCard
import catalog2.OfferId
import catalog2.PositionData
import catalog2.Product
import catalog2.ProductId
import bridge.runComposable
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class ProductCardContent(
    val count: Int,
    val product: Product,
    val handler: CatalogActions,
    val cartState: k0_2<*>,
    val favoriteIds: k0_2<*>,
    val relatedItems: k0_2<*>,
) : Function3<e_2, h_2, Int, Any?> {
    override fun invoke(p1: e_2, p2: h_2, p3: Int): Any? {
        var slot = p3
        // With p3 = 16 the low bits are empty, so slot becomes 20 if p2.K(p1) is true and 18
        // otherwise. Since (20 and 91) is 16, the card is rebuilt, while 18 passes the mask and
        // p2.r() decides.
        if ((slot and 14) == 0) slot = slot or if (p2.K(p1)) 4 else 2
        if ((slot and 91) == 18 && p2.r()) {
            p2.w()
        } else {
            val position = PositionData(count.toString())
            val offerId = cartState.value as OfferId?
            val isFavorite = !(favoriteIds.value as Set<ProductId>).contains(product.productId)
            val cartItems = relatedItems.value as List<*>
            @Suppress("UNCHECKED_CAST")
            val cartProductIds = cartItems as List<ProductId>
            val onProductCardClick = ProductCardClickRef(handler)
            val onCartIconClick = CartClickRef(handler)
            p2.runComposable {
                ProductCard(
                    modifier = p1,
                    product = product,
                    searchQuery = null,
                    source = null,
                    position = position,
                    sendSelectedOffer = offerId,
                    cartProductIds = cartProductIds,
                    isEnabled = isFavorite,
                    onFavoriteIconClick = FavoriteToggleRef(handler),
                    onProductCardClick = { o, id, q, s, pos -> onProductCardClick(o, id, q, s, pos) },
                    onCartIconClick = { o, id, q, s, pos -> onCartIconClick(o, id, q, s, pos) },
                )
            }
        }
        return Unit
    }
}
