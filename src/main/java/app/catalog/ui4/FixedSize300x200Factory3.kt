/*
 * Turns any change of shared bounds into a 300 ms tween that starts 200 ms late and eases with
 * FastOutSlowInEasing.
 */
package app.catalog.ui4

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

@OptIn(ExperimentalSharedTransitionApi::class)
class FixedSize300x200Factory3 : BoundsTransform {
    /**
     * The start and end rectangles are not read, so the timing stays the same however far the
     * bounds move.
     */
    override fun transform(x: Rect, y: Rect): FiniteAnimationSpec<Rect> {
        return tween(
            durationMillis = 300,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        )
    }

}
