package app.error.retry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import productdetail.IntArgumentReference

/**
 * Product image card of the gallery list.
 *
 * Shows the image at [index], as a shared element when both [labelStyle] and [visibility] are given,
 * and, while nothing is selected, an overlaid clickable [AnimatedProductImage].
 *
 * @property names Image URLs.
 * @property labelStyle Shared transition scope for the base image, if any.
 * @property visibility Animated visibility scope for the base image, if any.
 * @property itemWidth Image width; the image is square.
 * @property selectedIndex Current selected index (or null).
 * @property secondaryStyle Shared transition scope for the overlaid image.
 * @property onItemClick Click handler invoked with the tapped index.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class ProductItemCard(
    private val names: List<String>,
    private val labelStyle: SharedTransitionScope?,
    private val visibility: AnimatedVisibilityScope?,
    private val itemWidth: Dp,
    private val selectedIndex: Int?,
    private val secondaryStyle: SharedTransitionScope,
    private val onItemClick: IntArgumentReference,
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(index: Int) {
        // The "productImage " prefix keeps this key apart from the bare URL key of the base image,
        // so the two shared elements are not paired with each other.
        val imgLabel = remember(names[index]) { "productImage ${names[index]}" }

        Box {
            val label = names[index]
            // A shared element is built only when both scopes exist. Otherwise the image is plain
            // but keeps the same square size, so the layout does not shift.
            val sharedMod =
                if (labelStyle != null && visibility != null) {
                    with(labelStyle) {
                        // FixedSizeSpecProvider(0) gives a 300 ms tween after a 200 ms delay,
                        // whatever the bounds.
                        Modifier.width(itemWidth).aspectRatio(1f).sharedElement(
                            rememberSharedContentState(names[index]),
                            visibility,
                            boundsTransform = FixedSizeSpecProvider(0),
                        )
                    }
                } else {
                    Modifier.width(itemWidth).aspectRatio(1f)
                }

            // The URL string is the model directly, without the crossfade or cache keys of the
            // overlay request.
            AsyncImage(
                model = label,
                contentDescription = null,
                modifier = sharedMod,
            )

            // The overlay shows only while selectedIndex is null. Any selection fades it out.
            val showAd = selectedIndex == null
            AnimatedVisibility(
                visible = showAd,
                enter = fadeIn(),
                exit = fadeOut(),
                content = AnimatedProductImage(names, index, imgLabel, secondaryStyle, itemWidth, onItemClick),
            )
        }

    }
}
