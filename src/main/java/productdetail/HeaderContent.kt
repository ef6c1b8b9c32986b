/*
 * Composable header item that renders BrandWithDetails for the product's brand, padded 16 dp at
 * start and end, with a more-click callback bound to the controller.
 */
package productdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import app.product3.ProductDetails
import productui.BrandWithDetails

// Header item of the list with the brand block
class HeaderContent(
    @JvmField val header: ProductDetails,
    @JvmField val viewModel: ProductDetailsController
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The top padding is 32 dp when the product is available and 16 dp otherwise; no
            // bottom padding is applied.
            val horizontal = 16f
            val paddedModifier = Modifier.padding(
                start = horizontal.dp,
                top = (if (header.isAvailable) 32f else horizontal).dp,
                end = horizontal.dp
            )
            // A new callback object is built on every run of this block.
            val onMoreClick = HeaderActionLambda(0, viewModel)
            BrandWithDetails(
                modifier = paddedModifier,
                brand = header.brand,
                onMoreClick = onMoreClick,
                composer = composer,
                changed = 0
            )
        }
    }
}
