/*
 * Adds one lazy-list item per review, each drawn by VolumeItemContent, which shares the component
 * and the expanded state. Content types come from ItemContentType over the same list.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.product3.ProductVolume

class LazyListContentBuilder(
    private val component: ProductDetailsController,
    private val isExpanded: MutableState<Boolean>,
    private val reviews: List<ProductVolume>
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        // A null key means items are identified by position, so inserting or removing reviews
        // recomposes items by index.
        LazyColumn.items(
            count = reviews.size,
            key = null,
            contentType = ItemContentType(ReviewContentType, 0, reviews),
            itemContent = ComposableLambdaImpl(
                -632812321,
                true,
                VolumeItemContent(component, isExpanded, reviews)
            )
        )
    }
}
