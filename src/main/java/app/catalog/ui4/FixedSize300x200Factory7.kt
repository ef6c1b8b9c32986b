/*
 * Gives shared-element transitions a fixed timing: a 200 ms pause and then a 300 ms tween with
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
class FixedSize300x200Factory7 : BoundsTransform {
    /**
     * Neither rectangle is read, so the element finishes moving 500 ms after the transition
     * starts, whatever its size or position.
     */
    override fun transform(x: Rect, y: Rect): FiniteAnimationSpec<Rect> {
        return tween(
            durationMillis = 300,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        )
    }

}
