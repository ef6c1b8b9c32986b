package app.error.retry

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import productdetail.IntArgumentReference

/**
 * Image cell used in the animated product gallery.
 *
 * Marks the image as a shared element keyed by [label] and emits [onClick] with [index] when tapped.
 *
 * @property imageUrls List of image URLs.
 * @property index Item index to render.
 * @property label Shared element key, also used as the image memory cache key.
 * @property animationState Scope used to create the shared element modifier.
 * @property imageSize Image width; the image is square.
 * @property onClick Selection handler invoked with [index].
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class AnimatedProductImage(
    private val imageUrls: List<String>,
    private val index: Int,
    private val label: String,
    private val animationState: SharedTransitionScope,
    private val imageSize: Dp,
    private val onClick: IntArgumentReference,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        val context = LocalContext.current

        // imageUrls[index] throws IndexOutOfBoundsException when index is outside the list.
        val request = ImageRequest.Builder(context).apply {
            data(imageUrls[index])
            crossfade(true)

            // Using label as both keys lets a bitmap already cached under it show while the
            // request loads, so the shared transition does not start blank.
            placeholderMemoryCacheKey(label)
            memoryCacheKey(label)
        }.build()

        val modifier = Modifier.width(imageSize).aspectRatio(1f)
        // sharedElement is only reachable inside SharedTransitionScope. The label key must match
        // the counterpart element for the two to be paired.
        val sharedModifier = with(animationState) {
            modifier.sharedElement(
                rememberSharedContentState(label),
                animatedVisibilityScope,
            )
        }

        // Keyed on onClick and index, so the click action is rebuilt only when one of them
        // changes.
        val onItemClick = remember(onClick, index) { OnItemClickAction(onClick, index) }

        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = sharedModifier
                .clickable(onClick = onItemClick),
        )

    }
}
