/*
 * Fills a lazy row with one entry per gift, delegating each entry to GiftListItemContent.
 */
package app.cart

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import cart.Cart
import app.productdetail.GiftListItemContent
import app.reviews.AllReviewsOutputHandler

class ProductsRowBuilder(private val products: List<Cart.Gift>) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        // There are no keys, so items are tracked by position. The gift list is passed twice to
        // GiftListItemContent, and the content type comes from AllReviewsOutputHandler.
        lazyRow.items(
            count = products.size,
            key = null,
            contentType = AllReviewsOutputHandler(2, products),
            itemContent = composableLambdaInstance(-1091073711, true, GiftListItemContent(products, products, 1))
        )
    }
}
