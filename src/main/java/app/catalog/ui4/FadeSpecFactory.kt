/*
 * Supplies a shared-element bounds transform whose animation spec ignores the start and end
 * rectangles.
 */
package app.catalog.ui4

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.animation.BoundsTransform
import r.A_2
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TweenSpec

@OptIn(ExperimentalSharedTransitionApi::class)
class FadeSpecFactory : BoundsTransform {

    /**
     * A 300 ms tween that starts after a 200 ms delay, so it ends 500 ms in.
     */
    override fun transform(initial: Rect, target: Rect): FiniteAnimationSpec<Rect> =
        TweenSpec(300, 200, A_2.b)
}
