/*
 * Composes the product detail content inside a clickable full-width modifier with 24dp top and 8dp
 * bottom padding. It passes the product line, banner data, current style and both animation
 * scopes. A click anywhere on the content runs a kind-0 ContentClickAction on the controller.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.product3.ProductDetails
import app.productdetail.ProductStyle
import banner.BannerData
import productdetail.content.ProductDetailContent

internal class ContentColumnComposable(
    private val viewModel: ProductDetailsController,
    private val uiState: ProductDetails,
    private val theme: BannerData,
    private val callbacks: SharedTransitionScope,
    private val listState: AnimatedVisibilityScope,
    private val stateValue: MutableState<ProductStyle>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the change bits report no changed parameter and the composer allows
        // skipping. Otherwise it rebuilds the content and rereads stateValue.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
                .clickable(onClick = ContentClickAction(0, viewModel))
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 8.dp)
            ProductDetailContent(
                modifier,
                uiState.line,
                theme,
                stateValue.value,
                callbacks,
                listState,
                composer,
                262208
            )
        }
    }
}
