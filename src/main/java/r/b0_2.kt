package r

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate

/** SuspendAnimationKt. */
object b0_2 {
    /** animate(initialValue, targetValue, initialVelocity, animationSpec, block) */
    @JvmStatic
    suspend fun c(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float,
        animationSpec: AnimationSpec<Float>,
        block: (value: Float, velocity: Float) -> Unit,
    ) = animate(initialValue, targetValue, initialVelocity, animationSpec, block)
}
