package app.catalog.ui4

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.ui.geometry.Rect
import androidx.compose.animation.BoundsTransform as C_2
import r.A_2
import androidx.compose.animation.core.FiniteAnimationSpec as B_2
import androidx.compose.animation.core.TweenSpec as r0_2

@OptIn(ExperimentalSharedTransitionApi::class)
class FadeSpecFactory : C_2 {

    /**
     * Returns the same spec whatever the initial and target values are.
     */
    override fun transform(initial: Rect, target: Rect): B_2<Rect> =
        r0_2(300, 200, A_2.b)
}
