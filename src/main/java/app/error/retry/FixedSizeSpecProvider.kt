package app.error.retry

import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Rect

/**
 * Bounds transform that animates shared bounds with a fixed tween,
 * whatever the initial and target bounds are.
 *
 * @property kind Selects the transform variant; every variant uses the same tween.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
class FixedSizeSpecProvider(private val kind: Int) : BoundsTransform {
    /**
     * The measured bounds are ignored. Every transition waits 200 ms and then runs 300 ms, ending
     * 500 ms after start.
     */
    override fun transform(measuredItemSize: Rect, measuredViewportSize: Rect): FiniteAnimationSpec<Rect> =
        when (kind) {
            // Kind 0 and every other value give the same spec.
            0 -> tween(300, 200, LinearOutSlowInEasing)
            else -> tween(300, 200, LinearOutSlowInEasing)
        }

}
