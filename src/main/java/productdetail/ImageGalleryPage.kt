/*
 * Renders one page of a product image pager. The page index picks an image from the product,
 * builds a request keyed by that image, and shows it with a drag handler, a remembered page effect
 * and a shared element transition. The drag handler and the page effect receive the same dragState
 * and visibleState instances. The drag handler also gets the gallery state, the coroutine scope
 * and the controller, while the page effect also gets the pager state.
 */
package productdetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import app.product3.ProductDetails
import kotlin.jvm.functions.Function4
import kotlinx.coroutines.CoroutineScope
import modifiers.ComposedModifierFactory
import androidx.compose.runtime.d

internal class ImageGalleryPage(
    private val product: ProductDetails,
    private val sharedTransitionScope: SharedTransitionScope,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val galleryState: androidx.compose.runtime.h0_2,
    private val visibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: ProductDetailsController,
    private val pagerState: androidx.compose.runtime.i0_2,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: PagerScope, 
        p2: Int, 
        p3: Composer, 
        p4: Int
    ) {
        // p2 is the page index. An index outside product.images throws IndexOutOfBoundsException.
        val pageImage = product.images[p2]
        // For example, an image value img1 gives the key "productImage img1". The same key feeds
        // the shared content state and both cache keys below, so elements with this key in the
        // other scope pair up in the transition.
        val imageKey = "productImage $pageImage"
        val sharedContentState = sharedTransitionScope.rememberSharedContentState(imageKey, p3)
        // Both states are remembered without keys, so they survive recomposition of this page and
        // start at Offset.Zero and false.
        val dragState = remember { mutableStateOf(Offset.Zero) }
        val isDragging = remember { mutableStateOf<Boolean>(false) }
        val context = p3.consume(LocalContext)
        val requestBuilder = R4.g_2.a_2(context)
        requestBuilder.data(product.images[p2])
        requestBuilder.memoryCacheKey(imageKey)
        requestBuilder.placeholderMemoryCacheKey(imageKey)
        val request = requestBuilder.build()
        val pageImageContent = Modifier.fillMaxSize()
            .composed(factory = ComposedModifierFactory(2, isDragging))
            .pointerInput(Unit, ImageGalleryDragHandler(isDragging, galleryState, visibleState, dragState, scope, viewModel))
        // This is remembered without keys, so the instance built on first composition keeps its
        // original pagerState, visibleState and dragState references.
        val onSizeChanged = remember { ScrollToPageEffectDismiss(pagerState, visibleState, dragState) }
        val imageModifier = h0.f_2.b(androidx.compose.foundation.layout.d_2.a(pageImageContent, onSizeChanged))
        // sharedElement is applied last, on top of the size, drag and effect modifiers, and ties
        // the image to sharedContentState within animatedVisibilityScope.
        I4.r_2.a(
            request,
            null,
            with(sharedTransitionScope) { imageModifier.sharedElement(sharedContentState, animatedVisibilityScope) },
            A0.m_2.a_2.b,
            null,
            p3,
            1572920,
            952
        )
    }
}
