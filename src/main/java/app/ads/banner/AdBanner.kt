/*
 * Shows an ad creative's Android view in Compose, sized to the requested width-to-height ratio
 * and, by default, revealed with a vertical expand animation. A launched effect sets the placement
 * query on the view, builds a Creative with the current lifecycle, flips isLoaded to true and then
 * calls onLoaded. Flipping isLoaded is what makes the animated branch visible. A caller that
 * passes its own isLoaded state already set to true keeps the banner shown without querying again.
 */
package app.ads.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import creativeview.CreativeView
import creativeview.Listener
import tech.belbedex.advertisingsdk.creative.domain.model.CreativeQuery
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tech.belbedex.advertisingsdk.creative.presentation.Creative

@Composable
fun AdBanner(
    size: Size,
    creativeView: CreativeView,
    placementId: String,
    onBannerViewed: () -> Unit,
    onBannerClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLoaded: () -> Unit = {},
    animate: Boolean = true,
    isLoaded: MutableState<Boolean> = remember { mutableStateOf(false) }
) {
    // Read here during composition, because the LaunchedEffect block below is not composable and
    // cannot read CompositionLocals.
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    if (animate) {
        // The view stays hidden until isLoaded is true, and the caller's modifier goes on this
        // wrapper rather than on the view.
        AnimatedVisibility(
            visible = isLoaded.value,
            modifier = modifier,
            enter = expandVertically(expandFrom = Alignment.Top),
            content = {
                AndroidView(
                    factory = { creativeView },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(size.width.toFloat() / size.height.toFloat())
                        .onGloballyPositioned { onBannerViewed.invoke() }
                        .clickable(
                            onClick = { onBannerClick.invoke() }
                        ),
                )
            }
        )
    } else {
        // Composed at once, before loading finishes; for a 320x50 size the ratio is 6.4, so the
        // height is the width divided by 6.4.
        AndroidView(
            factory = { creativeView },
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(size.width.toFloat() / size.height.toFloat())
                .onGloballyPositioned { onBannerViewed.invoke() }
                .clickable(
                    onClick = { onBannerClick.invoke() }
                ),
        )
    }

    // Keyed on the state object rather than its value, so setting the value to true does not
    // restart the effect.
    LaunchedEffect(isLoaded) {
        if (!isLoaded.value) {
            // Overrides nothing, so the Listener interface's default members apply.
            val listener = object : Listener {}
            creativeView.setQuery(CreativeQuery(placementId, listOf(size)))
            // onLoaded runs as soon as Creative is constructed, not when a creative is actually
            // shown; the banner then shows the creative view.
            Creative(lifecycle, creativeView, listener)
            isLoaded.value = true
            onLoaded.invoke()
        }
    }
}
