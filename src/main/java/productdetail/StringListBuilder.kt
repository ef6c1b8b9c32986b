/*
 * Adds one lazy-list item per entry of product.props. Each entry is drawn by ListItemContent in
 * kind 0, so it renders as a clickable image whose clicks go to the controller.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.product3.ProductDetails
import listing.IndexedContentType

class StringListBuilder(
    private val product: ProductDetails,
    private val component: ProductDetailsController
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val props = product.props
        // Props are keyed by position. Their content types come from IndexedContentType over the
        // same list.
        LazyColumn.items(
            count = props.size,
            key = null,
            contentType = IndexedContentType(ImageContentType, 1, props),
            itemContent = ComposableLambdaImpl(
                -632812321,
                true,
                ListItemContent(props, component, 0)
            )
        )
    }
}
