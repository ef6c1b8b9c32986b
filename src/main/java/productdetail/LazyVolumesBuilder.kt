/*
 * Lazy list content that adds one item per entry of the list, with VolumeItemContent as the row
 * body, followed by one trailing item.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.jvm.internal.Lambda
import lists.IndexedListLambda
import app.product3.ProductColor

// Fills the LazyColumn with one row per color and a trailing item
class LazyVolumesBuilder(
    @JvmField val viewModel: ProductDetailsController,
    @JvmField val selectedVolume: MutableState<ProductColor?>,
    @JvmField val volumes: List<ProductColor>
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(builder: LazyListScope) {
        val count = volumes.size
        // The content type for each index is computed from the same list by IndexedListLambda with
        // a default content type.
        val contentType = IndexedListLambda(DefaultContentType.INSTANCE, 1, volumes)
        val itemContent = VolumeItemContent(viewModel, selectedVolume, volumes)
        // Keys are null, so items are identified by position; the count equals the list size,
        // keeping every index valid for VolumeItemContent.
        builder.items(count, null, contentType, ComposableLambdaImpl(-632812321, true, itemContent))
        builder.item(content = ProductDetailsSingletons.trailingItem)
    }
}
