/*
 * Draws loaded order details. From one callbacks object it builds the product-click adapter in
 * kind 0, the favourite adapter and the gift handler, then passes products and gifts to
 * ProductsWithGifts. The orderDetails change bit is computed with composer.changed only when the
 * caller left it unset. The body is skipped when the bits match and the composer is skipping. The
 * adapters are rebuilt on every run that is not skipped.
 */
package app.catalog.ui3

import androidx.compose.runtime.Composer
import app.orders.OrderDetails

class OrderDetailsContent(
    val callbacks: CatalogCallbacks,
) : (OrderDetails, Boolean, Composer, Int) -> Unit {
    override fun invoke(
        orderDetails: OrderDetails,
        flag: Boolean,
        composer: Composer,
        changed: Int,
    ) {
        var temp = changed
        if ((changed and 14) == 0) {
            temp = changed or (if (composer.changed(orderDetails)) 4 else 2)
        }
        if ((temp and 651) == 130 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val products = orderDetails.products
            val productAction = CatalogActionAdapter(0, callbacks)
            val favoriteClick = FavoriteClickAdapter(callbacks)
            val toggleHandler = callbacks::onGiftShowClick
            ProductsWithGifts(
                products,
                orderDetails.gifts,
                favoriteClick,
                productAction,
                toggleHandler,
                composer,
                576,
            )
        }
    }
}
