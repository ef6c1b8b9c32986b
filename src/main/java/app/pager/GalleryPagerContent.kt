/*
 * Renders one gallery page as a Coil AsyncImage of that page's URL. The image can be zoomed,
 * dragged vertically to dismiss, and animated as a shared element. The shared-element key, the
 * drag offset state and the zoom flag are each remembered in a replaceable group, so they live as
 * long as this page's slot. ImageDragHandler writes the offset and zoomScale. The remembered
 * GalleryItemLambda reads the offset back when the offset modifier is applied, so the image
 * follows the finger.
 */
package app.pager

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.zoom.ZoomLambda
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.d

@OptIn(ExperimentalSharedTransitionApi::class)
internal class GalleryPagerContent(
    private val sharedTransitionScope: SharedTransitionScope,
    private val imageUrls: List<String>,
    private val animatedVisibilityScope: AnimatedVisibilityScope,
    private val zoomScale: MutableFloatState,
    private val isDragEnabled: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onClose: ProductReviewGalleryComponent,
    private val scrollState: MutableIntState
) : (PagerScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ) {
        // The key is "reviewImage " followed by the page's URL. Shared elements pair by key, so
        // the counterpart on the other screen must build the identical string for the transition
        // to match them.
        composer.startReplaceableGroup(-117875498)
        var cachedKey = composer.rememberedValue()
        if (cachedKey === Composer.Empty) {
            cachedKey = "reviewImage " + imageUrls[page]
            composer.updateRememberedValue(cachedKey)
        }
        val key = cachedKey as String
        composer.endReplaceableGroup()
        val sharedContentState = sharedTransitionScope.rememberSharedContentState(key, composer)

        // Vertical drag offset, starting at Offset.Zero. It is written by the drag handler and by
        // the settle animation, and read by the offset lambda.
        composer.startReplaceableGroup(-117871210)
        var cachedOffset = composer.rememberedValue()
        if (cachedOffset === Composer.Empty) {
            cachedOffset = mutableStateOf(
                Offset.Zero
            )
            composer.updateRememberedValue(cachedOffset)
        }
        @Suppress("UNCHECKED_CAST")
        val offsetState = cachedOffset as MutableState<Offset>
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-117869168)
        // Zoom flag shared by the zoom modifier and the drag handler. The drag handler ignores
        // drags while this flag is true.
        var cachedZoomed = composer.rememberedValue()
        if (cachedZoomed === Composer.Empty) {
            cachedZoomed = mutableStateOf(false)
            composer.updateRememberedValue(cachedZoomed)
        }
        @Suppress("UNCHECKED_CAST")
        val isZoomed = cachedZoomed as MutableState<Boolean>
        composer.endReplaceableGroup()

        val context = composer.consume(LocalContext)
        val builder = ImageRequest.Builder(context)
        builder.data(imageUrls[page])
        builder.b()
        builder.d(key)
        builder.c(key)
        val imageRequest = builder.build()

        val zoomModifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .composed(factory = ZoomLambda(2, isZoomed))
        // pointerInput keyed on Unit never restarts its handler, so the handler keeps the objects
        // captured on first composition. This works for offsetState and isZoomed because they are
        // remembered and stay the same objects.
        val dragMod = zoomModifier.pointerInput(
            Unit,
            ImageDragHandler(
                isZoomed,
                zoomScale,
                isDragEnabled,
                offsetState,
                scope,
                onClose
            )
        )

        // Remembered so that offset gets the same lambda instance on every recomposition. The
        // lambda reads isDragEnabled, scrollState and offsetState itself, so it needs no
        // rebuilding when their values change.
        composer.startReplaceableGroup(-117784059)
        var cachedOffsetLambda = composer.rememberedValue()
        if (cachedOffsetLambda === Composer.Empty) {
            cachedOffsetLambda = GalleryItemLambda(0, isDragEnabled, scrollState, offsetState)
            composer.updateRememberedValue(cachedOffsetLambda)
        }
        @Suppress("UNCHECKED_CAST")
        val offsetLambda = cachedOffsetLambda as Density.() -> IntOffset
        composer.endReplaceableGroup()

        // Because offset follows pointerInput in the chain, the touch area keeps its place while
        // the shared element and the image move with the drag.
        val offsetModifier = dragMod.offset(offsetLambda)
        val imageModifier = with(sharedTransitionScope) {
            offsetModifier.sharedElement(sharedContentState, animatedVisibilityScope)
        }
        // ContentScale.Fit keeps the whole picture visible inside the full-size, clipped box. The
        // content description is null.
        AsyncImage(
            imageRequest,
            null,
            imageModifier,
            ContentScale.Fit,
            null,
            composer,
            1572920,
            952
        )
    }
}
